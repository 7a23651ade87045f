/*
 * Lets the signed-in user edit username, first and last name, city, website and bio. onCreateView
 * binds the views with ButterKnife and fills them from the session user. saveClick disables the
 * button, shows progress and enqueues the user service's edit call with the trimmed field values,
 * plus the picture, locale and recommendations taken unchanged from the session user. On success
 * the response is merged into that same session user object, which is written through the user DAO
 * before a toast and back(). On any error the controls are restored and a toast shows the server's
 * message or a default one.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings screen that edits the signed-in user's profile (username, first and last name, city,
 * website, bio) and sends it with PUT edit; the answer updates the session user and its database
 * row, then the screen goes back.
 */
public class EditProfileFragment extends AbstractFragment {

    @BindView(R.id.EditTextEditProfileUsername)
    protected EditText mUsernameEditText;

    @BindView(R.id.EditTextEditProfileFirstname)
    protected EditText mFirstnameEditText;

    @BindView(R.id.EditTextEditProfileLastname)
    protected EditText mLastnameEditText;

    @BindView(R.id.EditTextEditProfileCity)
    protected EditText mCityEditText;

    @BindView(R.id.EditTextEditProfileWebsite)
    protected EditText mWebsiteEditText;

    @BindView(R.id.EditTextEditProfileBio)
    protected EditText mBioEditText;

    @BindView(R.id.ButtonEditProfileSave)
    protected Button mSaveButton;

    @BindView(R.id.ProgressBarEditProfile)
    protected ProgressBar mProgressBar;

    /**
     * The arguments are an empty bundle, since the screen reads everything from the session.
     */
    public static EditProfileFragment create() {
        Bundle bundle = new Bundle();
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Must run before any field is used; the binder assigns every annotated view.
        ButterKnife.bind(this, view);

        User user = Application.getSessionManager().getUser();
        // Without a session user the fields stay empty, and saveClick then does nothing either.
        if (user != null) {
            mUsernameEditText.setText(user.getUsername());
            mFirstnameEditText.setText(user.getFirstname());
            mLastnameEditText.setText(user.getLastname());
            mCityEditText.setText(user.getCity());
            mWebsiteEditText.setText(user.getWebsite());
            mBioEditText.setText(user.getDescription());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the host activity is an AppCompatActivity; the cast throws otherwise.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.settings_edit_profile));
        }
    }

    @OnClick(R.id.ButtonEditProfileSave)
    protected void saveClick() {
        final User sessionUser = Application.getSessionManager().getUser();
        if (sessionUser == null) {
            return;
        }
        // The button stays disabled until a callback runs, so another tap cannot enqueue a second
        // edit while one is in flight.
        mSaveButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);

        // The picture, language and recommendations are sent back unchanged
        Call<User> call = Application.getRestClient().getUserService().edit(
                Application.getSessionManager().getToken(),
                mUsernameEditText.getText().toString().trim(),
                mFirstnameEditText.getText().toString().trim(),
                mLastnameEditText.getText().toString().trim(),
                sessionUser.getPictureUrl(),
                mCityEditText.getText().toString().trim(),
                mWebsiteEditText.getText().toString().trim(),
                mBioEditText.getText().toString().trim(),
                sessionUser.getLocale(),
                sessionUser.getRecommandations());
        // enqueue runs the request in the background; Retrofit on Android delivers these callbacks
        // on the main thread, so the views can be touched inside them.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // The answer can arrive after the screen is gone, so nothing is touched when
                // isValid is false.
                if (!isValid()) {
                    return;
                }
                mSaveButton.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    // The session user instance captured at save time is updated in place from the
                    // server's copy, and those new values are then saved to its database row.
                    sessionUser.updateInformations(response.body());
                    Application.getDatabaseManager().getUserDao().updateInfos(sessionUser);
                    Toast.makeText(getActivity(), R.string.settings_edit_profile_saved, Toast.LENGTH_SHORT).show();
                    back();
                } else {
                    // The server's message, e.g. a username already taken
                    String message = null;
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read once as text and parsed as JSON. A body that
                            // is not JSON, or that has no message field, leaves message null, so
                            // the default text is shown.
                            message = new JSONObject(response.errorBody().string()).getString("message");
                        } catch (Exception ignored) {
                        }
                    }
                    showError(message);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (!isValid()) {
                    return;
                }
                mSaveButton.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
                // Network or parsing failures carry no server message, so the default text is
                // shown.
                showError(null);
            }
        });
    }

    /**
     * A null or empty message falls back to the default error string. The long toast duration
     * leaves room for server messages.
     */
    private void showError(String message) {
        if (message == null || message.isEmpty()) {
            message = getString(R.string.alert_error_message_default);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
