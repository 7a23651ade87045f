/*
 * Shows a dialog with title and description fields that creates a playlist on the server and, when
 * the dialog was opened for a recipe, puts that recipe into it. create() adds a showBackground
 * flag to the builder's bundle and keeps the listener, and onCreate reads feedObject, source,
 * position and showBackground back from the arguments. After the view is built, a delayed task
 * enables the fields, focuses the title and raises the keyboard. Submitting a non-blank title
 * sends one putPlaylist call. On success the dialog pops the back stack, updates the recipe's
 * remiam state and count, tracks the event, notifies the listener and posts reload events on the
 * bus.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.bus.ReloadProfileEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPlaylistPopupFragment extends AbstractDialogFragment {

    private FeedUtils.Source mSource;
    private FeedObject mFeedObject;
    /**
     * Set only by create() and held as a plain field rather than in the arguments; it is called
     * only when the new playlist was made with a recipe.
     */
    private PlaylistCreatedListener listener;
    /**
     * Boxed so it can stay null when the arguments carry no position; it is passed to analytics as
     * is.
     */
    private Integer mPosition;
    /**
     * When false, onCreateView clears the root view's background.
     */
    private boolean mShowBackground;

    @BindView(R.id.root_view)
    protected View mRootView;
    @BindView(R.id.close_button)
    protected TextView mTextViewCloseButton;
    @BindView(R.id.notebook_title_edittext)
    protected EditText mNotebookTitleEditText;
    @BindView(R.id.notebook_description_edittext)
    protected EditText mNotebookDescriptionEditText;

    /**
     * Writes showBackground into the bundle returned by builder.getBundle() and hands that same
     * bundle to setArguments, so onCreate finds every value in one place.
     */
    public static NewPlaylistPopupFragment create(BundleUtils.Builder builder, boolean showBackground, PlaylistCreatedListener listener) {
        Bundle bundle = builder.getBundle();
        bundle.putBoolean("showBackground", showBackground);
        NewPlaylistPopupFragment newPlaylistPopupFragment = new NewPlaylistPopupFragment();
        newPlaylistPopupFragment.listener = listener;
        newPlaylistPopupFragment.setArguments(bundle);
        return newPlaylistPopupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog style has to be set before the dialog is created, which is why it is set in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.YoumiamThemeTranslateTopDialog);
        // Bundle.get returns null for a missing key, so mFeedObject, mSource and mPosition may
        // stay null; a missing showBackground reads as false.
        mFeedObject = (FeedObject) getArguments().get("feedObject");
        mSource = (FeedUtils.Source) getArguments().get("source");
        mPosition = (Integer) getArguments().get("position");
        mShowBackground = getArguments().getBoolean("showBackground");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_notebook_popup, container, false);
        // Fills the @BindView fields; every view field used below is null before this call.
        ButterKnife.bind(this, view);
        // The fragment is passed as the OnTouchListener, so AbstractDialogFragment's touch
        // handling applies to the close button.
        mTextViewCloseButton.setOnTouchListener(this);
        if (!mShowBackground) {
            mRootView.setBackground(null);
        }
        // The dialog and its window exist only when the fragment is shown as a dialog, hence the
        // null checks; ADJUST_RESIZE shrinks the window so the keyboard does not cover the fields.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After 600 ms the two fields are enabled, the title gets focus and the keyboard is shown;
        // the getContext() check skips the keyboard if the fragment has been detached by then.
        mNotebookTitleEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotebookDescriptionEditText.setEnabled(true);
                mNotebookTitleEditText.setEnabled(true);
                mNotebookTitleEditText.requestFocus();
                if(getContext() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mNotebookTitleEditText, 0);
                }
            }
        }, 600);
    }

    /**
     * A tap outside the form closes the dialog the same way as the close button.
     */
    @OnClick(R.id.root_view)
    protected void rootViewClick() {
        closeButtonClick();
    }

    @OnClick(R.id.close_button)
    protected void closeButtonClick() {
        FragmentManager fragmentManager = getFragmentManager();
        // popBackStack after the state has been saved throws, so closing is skipped in that case.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    @OnClick(R.id.submit_button)
    protected void submitButtonClick() {
        String title = mNotebookTitleEditText.getText().toString();
        String description = mNotebookDescriptionEditText.getText().toString();
        // A title that is empty or only whitespace ends the submit with no request; the
        // description may be empty.
        if(StringUtils.isBlank(title)) {
            return;
        }
        // recipeId is sent as null when the dialog was opened without a recipe.
        Long recipeId = null;
        if(mFeedObject != null) {
            recipeId = mFeedObject.getRemoteId();
        }
        String token = Application.getSessionManager().getToken();
        // The call runs asynchronously; the callback below handles the result.
        Call<Void> call = Application.getRestClient().getPlaylistService().putPlaylist(token, false, recipeId, title, description);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a successful response changes anything; other responses and failures leave
                // the dialog open.
                if (response.isSuccessful()) {
                    closeButtonClick();
                    if(mFeedObject != null) {
                        // The shared FeedObject is changed in place so views showing it can redraw
                        // after ReloadFeedObjectEvent; for example a remiam count of 4 becomes 5.
                        mFeedObject.getStates().setRemiamed(true);
                        // Update nb of remiam
                        mFeedObject.getStatistics().setNbRemiams(mFeedObject.getStatistics().getNbRemiams() + 1);
                        // Tracks the recipe with source and position and a null sponsor, as event
                        // 2, the same event PlaylistsPopupFragment tracks after a remiam.
                        HashMap props = AnalyticsUtils.trackingParamsWithFeedObject(mFeedObject, mSource, "cell", null, mPosition);
                        AnalyticsUtils.track(2, props);
                        if (listener != null)
                            listener.newPlaylistCreatedWithRecipe();
                        BusUtils.getInstance().post(new ReloadFeedObjectEvent(mFeedObject));
                    }
                    // Posted whether or not a recipe was added to the new playlist.
                    BusUtils.getInstance().post(new ReloadProfileEvent());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });

    }
}
