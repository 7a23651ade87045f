/*
 * Runs a rating prompt in two layouts. Yes cross-fades to a second layout holding a rate button.
 * No opens a nested platform alert that offers feedback. Later simply dismisses. Rating sets the
 * show-do-you-like-us preference to false and passes this app's package name to
 * IntentUtils.launchIntentDownloadApps. Each dismissal of this fragment, by any button or by
 * cancel, stores 2 as the do-you-like-us count.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.IntentUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.ShareUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

public class DoYouLikeUsDialog extends AbstractDialogFragment {

    // ==============================================================================================
    // Properties

    @BindView(R.id.TextViewYes) protected View mTextViewYes;
    @BindView(R.id.TextViewNo) protected View mTextViewNo;
    @BindView(R.id.TextViewLater) protected View mTextViewLater;
    @BindView(R.id.Layout1) protected View mLayout1;
    @BindView(R.id.Layout2) protected View mLayout2;

    // ==============================================================================================
    // Methods

    public static DoYouLikeUsDialog show(FragmentManager fragmentManager) {
        // No arguments are set; the dialog needs no input to build itself.
        DoYouLikeUsDialog simpleAlertDialog = new DoYouLikeUsDialog();

        FragmentUtils.showDialog(fragmentManager, simpleAlertDialog);
        return simpleAlertDialog;
    }

    @OnClick(R.id.TextViewYes)
    protected void clickYes() {
        // Layout1 fades out while Layout2 fades in over 300 ms. Nothing is dismissed, so the rate
        // and later choices stay reachable.
        AnimationsUtils.animateAlpha(mLayout1, 1f, 0f, 300L, null);
        AnimationsUtils.animateAlpha(mLayout2, 0f, 1f, 300L, null);
    }

    @OnClick(R.id.TextViewNo)
    protected void clickNo() {
        // The nested alert is a plain AlertDialog, not a fragment, so the fragment manager does
        // not restore it after recreation. Both of its buttons also dismiss this fragment.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.YoumiamSystemThemeDialog)
                .setTitle(getResources().getString(R.string.rate_dislike_why_popup_title))
                .setMessage(getActivity().getResources().getString(R.string.rate_dislike_why_popup_description))
                .setPositiveButton(getResources().getString(R.string.rate_dislike_why_popup_feedback), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareUtils.showFeedback(getActivity());
                        dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
        // Cancelling the nested alert closes only that alert; this fragment stays open.
        dialog.setCancelable(true);
        dialog.show();
    }

    @OnClick(R.id.ButtonRate)
    protected void clickRate() {
        dismiss();
        // Rating records false for the show-do-you-like-us preference, which the other choices
        // leave untouched.
        PreferencesUtils.getInstance().setShowDoYouLikeUs(false);
        IntentUtils.launchIntentDownloadApps(getActivity(), getActivity().getPackageName());
    }

    @OnClick(R.id.TextViewLater)
    protected void clickLater() {
        dismiss();
    }

    // ==============================================================================================
    // Override

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default title and applies the fade theme before the dialog exists.
        setStyle(STYLE_NO_TITLE, R.style.YoumiamThemeFadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_do_you_like_us, container, false);
        ButterKnife.bind(this, rootView);

        // The three answer views get the fragment's touch listener; the rate button does not.
        mTextViewYes.setOnTouchListener(this);
        mTextViewNo.setOnTouchListener(this);
        mTextViewLater.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, including those caused by the nested alert's buttons, and
        // stores 2 as the do-you-like-us count.
        PreferencesUtils.getInstance().setCountDoYouLikeUs(2);
    }
}
