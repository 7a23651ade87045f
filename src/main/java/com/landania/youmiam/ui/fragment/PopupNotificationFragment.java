/*
 * Shows a server-defined popup as a dialog. It takes the Popup from the field set by create, or
 * else from the fragment arguments, and reports the view to a tracking endpoint. It then fills an
 * inflated layout with the popup's title, body, image and a two-column grid of buttons. Each
 * button reports a click, follows its action as a deep link tagged with the in-app popup source,
 * and closes the dialog. When no popup is found, the dialog still opens with the bare layout.
 */
package com.landania.youmiam.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.PopupButton;
import com.landania.youmiam.picasso.UpRoundedTransformation;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopupNotificationFragment extends DialogFragment {

    @BindView(R.id.popupImage)
    protected ImageView mImageView;
    @BindView(R.id.popupTitle)
    protected TextView mTitleView;
    @BindView(R.id.popupBody)
    protected TextView mBodyView;
    @BindView(R.id.popupButtons)
    protected LinearLayout mButtonsView;

    /**
     * Set by create or setPopup before the dialog is built. After the system recreates the
     * fragment it is null until onCreateDialog reads it back from the arguments.
     */
    private Popup mPopup;

    /**
     * The popup goes into a field and into the arguments bundle, from which a fragment recreated
     * by the system gets it back.
     */
    public static PopupNotificationFragment create(BundleUtils.Builder builder) {
        PopupNotificationFragment fragment = new PopupNotificationFragment();
        fragment.setArguments(builder.getBundle());
        fragment.setPopup(builder.getPopup());
        return fragment;
    }

    public void setPopup(Popup popup) {
        mPopup = popup;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window's default background so only the inflated layout's own drawing shows.
        // This is done in onStart because the dialog's window exists by then.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Using the field first skips unpacking the bundle when create was used. After recreation
        // the arguments are the only source.
        if (mPopup == null) {
            mPopup = BundleUtils.builderFromBundle(getArguments()).getPopup();
        }

        if (mPopup != null) {
            // The view is reported each time the dialog is built. The response and any failure are
            // ignored, so tracking never changes what the dialog shows.
            Call<Void> call = Application.getRestClient().getWebNotificationService().popupViewed(mPopup.getTrackingKey());
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent, so the dialog decides how the root view is laid out.
        View rootView = inflater.inflate(R.layout.dialog_notification, null);

        // Must run before the views are used below. It fills the four bound fields from rootView,
        // and each view is required to exist in this layout.
        ButterKnife.bind(this, rootView);

        if (mPopup != null) {
            mTitleView.setText(mPopup.getTitle());
            mBodyView.setText(mPopup.getBody());

            // The radius of 30 goes to the transformation, which runs after fit and centerCrop.
            // Load errors reach the empty callback and are ignored.
            UpRoundedTransformation t = new UpRoundedTransformation(30);
            Picasso.with(getContext())
                    .load(mPopup.getImage())
                    .fit().centerCrop()
                    .transform(t)
                    .into(mImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError() {
                        }
                    });

            GridLayout buttonLayout = new GridLayout(getActivity());
            buttonLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
            buttonLayout.setColumnCount(2);
            // Two columns, with half as many rows as there are buttons. For example, four buttons
            // give two rows of two, placed in list order.
            buttonLayout.setRowCount(mPopup.getButtons().size() / 2);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayout.setLayoutParams(layoutParams);
            // The grid is nested inside the layout's button container rather than replacing it.
            mButtonsView.addView(buttonLayout);


            for (final PopupButton button : mPopup.getButtons()) {

                TextView buttonTextView = new TextView(getContext());
                buttonTextView.setText(button.getText());
                buttonTextView.setTextColor(getResources().getColor(R.color.white));
                buttonTextView.setBackground(getResources().getDrawable(R.drawable.background_red_less_rounded));
                buttonTextView.setTextSize((float) 14);
                // Padding and margins here are raw pixels, while the text size of 14 is in scaled
                // pixels.
                buttonTextView.setPadding(20, 40, 20, 40);
                buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lparams.setMargins(10, 10, 10, 10);
                buttonTextView.setLayoutParams(lparams);

                buttonTextView.setOnClickListener(new View.OnClickListener() {
                    // Reports the click, opens the button's action, then closes the dialog. The
                    // deep link takes the fragment's context, which is still available before
                    // dismiss.
                    public void onClick(View v) {
                        // call api notification click
                        Call<Void> clickTrackingCall = Application.getRestClient()
                                .getNotificationTrackingService()
                                .putClicked(mPopup.getTrackingKey());

                        clickTrackingCall.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                            }
                        });
                        DeeplinkUtils.deeplinkWithAction(button.getAction(), button.getActionId(), getContext(), FeedUtils.Source.INAPP_POPUP);
                        dismiss();
                    }
                });


                buttonLayout.addView(buttonTextView);
            }
        }
        builder.setView(rootView);
        return builder.create();
    }

}
