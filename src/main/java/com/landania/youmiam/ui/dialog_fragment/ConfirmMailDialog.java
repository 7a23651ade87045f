/*
 * Asks the user to confirm or change the e-mail address of a User passed in the arguments. The
 * view opens with the current address filled in. The first focus or text change on the field swaps
 * an edit label for a validate button, and mMailChanged makes that swap run once. Tapping the OK
 * layout keeps the original address. The validate button sends the typed address to the user
 * service and saves it on success. Both paths go through saveEmail, which updates the session
 * user, the user DAO and the stored login. Server errors appear under the field or in a separate
 * AlertDialogFragment, and every dismissal writes 2 to the confirm-mail count preference.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.animations.AnimationListener;
import com.landania.youmiam.util.animations.AnimationsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmMailDialog extends AbstractDialogFragment implements View.OnFocusChangeListener {

    // ==============================================================================================
    // Properties

    @BindView(R.id.TextViewTitle) protected View mTextViewTitle;
    @BindView(R.id.TextViewEdit) protected View mTextViewEdit;
    @BindView(R.id.ButtonValide) protected View mButtonValid;
    @BindView(R.id.LayoutOk) protected View mLayoutOk;
    @BindView(R.id.TextInputLayoutEmail) protected TextInputLayout mTextInputLayoutEmail;
    @BindView(R.id.EditTextMail) protected EditText mEditTextMail;
    @BindView(R.id.ProgressBar) protected ProgressBar mProgressBar;

    /**
     * User read from the arguments in onCreate. Its address seeds the field and is what clickOk
     * saves.
     */
    private User mUser;
    /**
     * Set to true on the first edit or focus and never reset, so the label-to-button animation
     * plays at most once per instance.
     */
    private boolean mMailChanged = false;

    // ==============================================================================================
    // Methods

    public static ConfirmMailDialog show(FragmentManager fragmentManager, User user) {
        ConfirmMailDialog simpleAlertDialog = new ConfirmMailDialog();
        Bundle arguments = new Bundle();
        // The user travels as a Serializable argument, so it comes back when the fragment is
        // recreated from its arguments.
        arguments.putSerializable("user", user);
        simpleAlertDialog.setArguments(arguments);

        FragmentUtils.showDialog(fragmentManager, simpleAlertDialog);
        return simpleAlertDialog;
    }

    @OnClick(R.id.LayoutOk)
    protected void clickOk() {
        // Saves mUser's address, not the field text, so OK confirms the address as it was shown at
        // creation even if the field was edited.
        saveEmail(mUser.getEmail());
        dismiss();
    }

    /**
     * Writes to the session user object, not mUser. It then persists that object through the DAO
     * and stores the same address as the login preference. popupMail is set to the string "false"
     * on both the OK path and the validate path.
     */
    private void saveEmail(String mail) {
        User sessionUser = Application.getSessionManager().getUser();
        sessionUser.setEmail(mail);
        sessionUser.setPopupMail("false");

        Application.getDatabaseManager().getUserDao().updateInfos(sessionUser);
        PreferencesUtils.getInstance().setLogin(mail);
    }

    @OnClick(R.id.ButtonValide)
    protected void clickValid() {
        // Any error left from a previous attempt is cleared before a new request.
        mTextInputLayoutEmail.setErrorEnabled(false);
        mTextInputLayoutEmail.setError("");

        // The progress bar fades in while the button fades out over 100 ms. Each failure path
        // below runs the reverse fades so the button comes back.
        AnimationsUtils.animateAlpha(mProgressBar, 0f, 1f, 100, null);
        AnimationsUtils.animateAlpha(mButtonValid, 1f, 0f, 100, null);

        final String mail = mEditTextMail.getText().toString();
        Application.getRestClient()
                .getUserServiceImpl()
                .mailEdit(mail, new Callback<Void>() {

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        // The response can arrive after the dialog has gone away. When isValid()
                        // returns false, the callback stops here, before any view or getString
                        // access.
                        if (!isValid()) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            // The address sent with the request is the one saved, so edits typed
                            // during the request are ignored.
                            saveEmail(mail);
                            dismiss();
                        } else {
                            AnimationsUtils.animateAlpha(mProgressBar, 1f, 0f, 100, null);
                            AnimationsUtils.animateAlpha(mButtonValid, 0f, 1f, 100, null);

                            // --- Erreurs prévues

                            String message = response.message();
                            // A null or empty HTTP status message falls back to the default error
                            // text.
                            if (message == null || message.isEmpty()) {
                                message = getString(R.string.alert_error_message_default);
                            }

                            // Codes 461, 462 and 463 show the message under the e-mail field, and
                            // the dialog stays open for a retry. Any other code, e.g. 500, opens a
                            // separate error alert instead.
                            switch (response.code()) {
                                case 461:
                                    showErrorInTextInputLayout(message);
                                    break;

                                case 462:
                                    showErrorInTextInputLayout(message);
                                    break;

                                case 463:
                                    showErrorInTextInputLayout(message);
                                    break;

                                default:
                                    // --- Autres erreurs

                                    AlertDialogFragment.show(getString(R.string.alert_error_title),
                                            message,
                                            getFragmentManager());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                        // Same guard as in onResponse, for a request that fails after the dialog
                        // is gone.
                        if (!isValid()) {
                            return;
                        }

                        AnimationsUtils.animateAlpha(mProgressBar, 1f, 0f, 100, null);
                        AnimationsUtils.animateAlpha(mButtonValid, 0f, 1f, 100, null);
                        // Network or conversion failures show the throwable's localized message,
                        // or the default text when that message is null.
                        String message = t.getLocalizedMessage();
                        if (message == null) {
                            message = getString(R.string.alert_error_message_default);
                        }
                        AlertDialogFragment.show(getString(R.string.alert_error_title),
                                message,
                                getFragmentManager());
                    }
                });
    }

    private void showErrorInTextInputLayout(String message) {
        // Enabling the error before setting it makes the layout show its error line with the
        // message.
        mTextInputLayoutEmail.setErrorEnabled(true);
        mTextInputLayoutEmail.setError(message);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only the mail field is handled. Gaining focus reveals the validate button, and losing
        // focus hides the soft keyboard for the field's window.
        if (v.getId() == mEditTextMail.getId()) {
            if (hasFocus) {
                showButtonValid();
            } else {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditTextMail.getWindowToken(), 0);
            }
        }
    }

    private void showButtonValid() {

        // The second fade starts in the first fade's onAnimationEnd. The label therefore finishes
        // its 150 ms fade-out before the button begins its 150 ms fade-in, about 300 ms in total.
        if (!mMailChanged) {
            mMailChanged = true;
            AnimationsUtils.animateAlpha(mTextViewEdit, 1f, 0f, 150L, new AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    AnimationsUtils.animateAlpha(mButtonValid, 0f, 1f, 150L, null);
                }
            });
        }
    }


    // ==============================================================================================
    // Override

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the dialog's own title bar and applies the fade dialog theme; setStyle takes
        // effect only when called before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.YoumiamThemeFadeDialog);

        mUser = (User) getArguments().getSerializable("user");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_confirm_mail, container, false);
        ButterKnife.bind(this, rootView);

        // mutate() gives this progress bar its own drawable state, so the white tint does not
        // spread to other views sharing the same drawable.
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);

        mLayoutOk.setOnTouchListener(this);
        mEditTextMail.setOnFocusChangeListener(this);

        // The text is set before the watcher is added. Filling in the current address therefore
        // does not count as an edit and does not trigger showButtonValid.
        mEditTextMail.setText(mUser.getEmail());
        mEditTextMail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showButtonValid();
            }
        });

        // Focus is requested for the title view rather than the mail field. Focus landing on the
        // field would run showButtonValid through onFocusChange.
        mTextViewTitle.requestFocus();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, whether by OK, successful validation or cancel, and always
        // stores 2 as the confirm-mail count.
        PreferencesUtils.getInstance().setCountConfirmMail(2);
    }
}
