/*
 * Drives the app's sign-in screen, which works in two modes on one layout: logging in with email
 * or username and password, and creating an account, with a Facebook sign-in beside both. The
 * boolean mRegisterMode records the mode. The click handlers switch the visible widgets, and the
 * submit button, back key and Enter key all read the flag to choose a request. Every request shows
 * the loading view and disables its button, and every callback undoes both. A successful login,
 * registration or Facebook connect ends in validateLogin. That method stores the session, sends
 * analytics and opens the next screen. Server errors are shown under input fields, in snackbars or
 * in alert dialogs.
 */
package com.landania.youmiam.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.model.TokenResponse;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.view.LoadingView;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.Branch.ReferralHelper;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.ViewUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own touch listener and key listener for the bound widgets. mRegisterMode is false in
 * login mode and true in register mode. registerButtonClick and backButtonClick are the only
 * places that change it, and it survives configuration changes because the instance is retained.
 */
public class LoginFragment extends AbstractFragment implements View.OnTouchListener, View.OnKeyListener {
    @SerializedName("id")
    protected long mRemoteId;

    //VIEW BINDING

    @BindView(R.id.scroll)
    protected ScrollView mScrollView;

    /**
     * Shown before every network call and hidden in each matching success, failure or cancel path,
     * so every new request path must hide it again.
     */
    @BindView(R.id.loading_view)
    protected LoadingView mLoadingView;

    @BindView(R.id.back_button)
    protected View mBackButton;

    @BindView(R.id.password_reset)
    protected Button mForgotPasswordButton;

    @BindView(R.id.facebook)
    protected Button mFacebookButton;

    @BindView(R.id.register)
    protected Button mRegisterButton;

    @BindView(R.id.submit)
    protected Button mSubmitButton;

    @BindView(R.id.email)
    protected EditText mEmailEditText;

    @BindView(R.id.username)
    protected EditText mUsernameEditText;

    @BindView(R.id.password)
    protected EditText mPasswordEditText;

    @BindView(R.id.firstname)
    protected EditText mFirstnameEditText;

    @BindView(R.id.lastname)
    protected EditText mLastnameEditText;

    /**
     * Holds the username, first name and last name inputs. It is visible only in register mode.
     */
    @BindView(R.id.register_form)
    protected LinearLayout mRegisterFormView;

    /**
     * Works as the show/hide password toggle. Its text colour shows the current state: white while
     * the password is visible, faded while it is masked.
     */
    @BindView(R.id.TextPasswordIconVisibility)
    protected TextView mTextPasswordIconVisibility;

    @BindView(R.id.legal_layout)
    protected View mLegalView;

    /**
     * Must be checked before processRegister sends anything, and before a Facebook sign-in starts
     * in register mode. When it is unchecked, the switch is animated instead.
     */
    @BindView(R.id.legal_switch)
    protected Switch mLegalSwitch;

    @BindView(R.id.legal_conditions)
    protected TextView mLegalConditionsTextView;

    @BindView(R.id.footer_view)
    protected LinearLayout mFooterView;

    /**
     * Anchor for the snackbars shown by the forgot-password flow.
     */
    @BindView(R.id.CoordinatorLayout)
    protected CoordinatorLayout mCoordinatorLayout;

    /**
     * These five layouts host the per-field error texts that processRegister sets and that
     * hideAllErrors clears.
     */
    @BindView(R.id.TextInputLayoutUsername)
    protected TextInputLayout mTextInputLayoutUsername;

    @BindView(R.id.TextInputLayoutPassword)
    protected TextInputLayout mTextInputLayoutPassword;

    @BindView(R.id.TextInputLayoutEmail)
    protected TextInputLayout mTextInputLayoutEmail;

    @BindView(R.id.TextInputLayoutFirstname)
    protected TextInputLayout mTextInputLayoutFirstname;

    @BindView(R.id.TextInputLayoutLastname)
    protected TextInputLayout mTextInputLayoutLastname;

    //FB
    private CallbackManager callbackManager;

    //USER
    private User mUser;

    //PARAM
    private boolean mRegisterMode;
    /**
     * Read from the arguments once in onCreate. The delayed runnable in onStart clears it after
     * opening register mode, so later restarts stay in whatever mode the user left.
     */
    private boolean mShowRegisterAtStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mRegisterMode, mShowRegisterAtStart and callbackManager
        // across rotation. Views are still recreated and rebound in onCreateView, so view fields
        // must never be cached beyond that.
        setRetainInstance(true);

        // Requires an arguments bundle. A fragment created without one fails here with a
        // NullPointerException. A missing key defaults to opening in login mode.
        mShowRegisterAtStart = getArguments().getBoolean("show_register", false);

        // Created once per retained instance. onActivityResult forwards results into it, and
        // configureFacebookLoginButton registers the sign-in callback against it, so both must use
        // this same object.
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binds the annotated fields and the @OnClick handlers. It must run before any of the view
        // access below.
        ButterKnife.bind(this, view);

        // Registers the Facebook result callback on each view creation, using the callbackManager
        // made in onCreate.
        configureFacebookLoginButton();
        mRegisterButton.setText(getResources().getString(R.string.login_registerbutton).toUpperCase());
        mForgotPasswordButton.setText(getResources().getString(R.string.login_forgot_password).toUpperCase());
        mFacebookButton.setText(getResources().getString(R.string.login_ipad_facebook).toUpperCase());

        // The buttons get the touch listener too, but onTouch only clears errors for the five
        // input fields. For the buttons, the touch is just passed on to the parent implementation.
        mBackButton.setOnTouchListener(this);
        mRegisterButton.setOnTouchListener(this);
        mForgotPasswordButton.setOnTouchListener(this);
        mEmailEditText.setOnTouchListener(this);
        mPasswordEditText.setOnTouchListener(this);
        mUsernameEditText.setOnTouchListener(this);
        mFirstnameEditText.setOnTouchListener(this);
        mLastnameEditText.setOnTouchListener(this);

        //on key event capture done key touch
        mPasswordEditText.setOnKeyListener(this);
        // Only these two fields get the key listener. onKey uses them for Enter-to-submit:
        // password in login mode, username in register mode.
        mUsernameEditText.setOnKeyListener(this);

        // beforeTextChanged runs before every change to the email text. That includes the
        // programmatic setText calls in onActivityCreated and registerButtonClick, not just
        // typing, and each time it focuses the field and asks for the soft keyboard.
        mEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // push the edittext into focus
                mEmailEditText.requestFocus();

                // bring up the softkeyboard so the user can start typing
                Activity activity = getActivity();
                // getActivity() is null once the fragment is detached, so focus is still requested
                // but the keyboard step is skipped.
                if (activity != null) {
                    // Pan mode shifts the window so the focused field stays above the keyboard
                    // instead of resizing the layout.
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    InputMethodManager mgr = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(mEmailEditText, 0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String legal = getResources().getString(R.string.android_register_conditions);
        String conditions = getResources().getString(R.string.android_login_legal_conditions_conditions);
        String confidentiality = getResources().getString(R.string.android_login_legal_conditions_confidentiality);

        int idx1 = legal.indexOf(conditions);
        int idx2 = legal.indexOf(confidentiality);

        // If the conditions phrase is not found, no spans are applied and the text view keeps its
        // layout text. The confidentiality link is only ever added inside this branch.
        if (idx1 >= 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(legal);

            ClickableSpan clickableConditions = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityUtils.showConditions(getActivity());
                }
            };
            // Flag 0 is used for both spans. The clickable span and the white colour span cover
            // the same range, so the link reads as highlighted text.
            ssb.setSpan(clickableConditions, idx1, idx1 + conditions.length(), 0);
            ForegroundColorSpan colorConditions = new ForegroundColorSpan(getResources().getColor(android.R.color.white));
            ssb.setSpan(colorConditions, idx1, idx1 + conditions.length(), 0);

            if (idx2 >= 0) {
                ClickableSpan clickableConfidentiality = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtils.showConfidentiality(getActivity());
                    }
                };
                ssb.setSpan(clickableConfidentiality, idx2, idx2 + confidentiality.length(), 0);
                ForegroundColorSpan colorConfidentiality = new ForegroundColorSpan(getResources().getColor(android.R.color.white));
                ssb.setSpan(colorConfidentiality, idx2, idx2 + confidentiality.length(), 0);
            }

            // Without LinkMovementMethod the TextView would not send touches to the
            // ClickableSpans, and neither link would open.
            mLegalConditionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mLegalConditionsTextView.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        return view;
    }

    // clear input errors when an input field is touched
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Only ACTION_DOWN is handled, so errors are cleared once per touch gesture. Matching is
        // by view id, so the five fields must have distinct ids in the layout.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == mEmailEditText.getId() ||
                    v.getId() == mPasswordEditText.getId() ||
                    v.getId() == mUsernameEditText.getId() ||
                    v.getId() == mFirstnameEditText.getId() ||
                    v.getId() == mLastnameEditText.getId()) {
                // Clears every field's error, not only the touched field's, so touching any input
                // removes all registration error messages.
                hideAllErrors();
            }
        }
        // The return value comes from AbstractFragment's onTouch, so whether the touch is consumed
        // is decided there.
        return super.onTouch(v, motionEvent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pre-fills the saved credentials only when a login email was stored. validateLogin stores
        // the email and writes an empty password, so after one successful login the password field
        // comes back empty.
        mScrollView.setVerticalScrollBarEnabled(false);

        String email = PreferencesUtils.getInstance().getLogin();
        String password = PreferencesUtils.getInstance().loginPass();

        if (email != null) {
            mEmailEditText.setText(email);
            mPasswordEditText.setText(password);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created in onStart on the main thread, so the runnable runs on the main looper 800 ms
        // later. It reveals the login controls and then may switch to register mode. It is posted
        // again on every onStart.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mFacebookButton.setVisibility(View.VISIBLE);
                mTextInputLayoutEmail.setVisibility(View.VISIBLE);
                mTextInputLayoutPassword.setVisibility(View.VISIBLE);
                mSubmitButton.setVisibility(View.VISIBLE);
                mFooterView.setVisibility(View.VISIBLE);
                mTextPasswordIconVisibility.setVisibility(View.VISIBLE);
                //if start param is register --> open register view
                if (mShowRegisterAtStart) {
                    // Cleared before calling registerButtonClick so the next onStart does not
                    // force register mode again. registerButtonClick checks isAdded itself because
                    // this runs after a delay.
                    mShowRegisterAtStart = false;
                    registerButtonClick();
                }
            }
        }, 800);
    }

    @Override
    protected void performLaunchScreenView() {
        // Reports the login screen name to analytics. backButtonClick reports the same name when
        // returning from register mode.
        AnalyticsUtils.getInstance().screen("Login");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus registration is paired with onPause, so events reach this fragment only while it is
        // resumed. Unregistering before super.onPause keeps the pairing symmetric.
        BusUtils.getInstance().register(this);
    }

    @Override
    public void onPause() {
        BusUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the Facebook sign-in activity. Without this, the FacebookCallback
        // registered in configureFacebookLoginButton would never run, and the loading view would
        // stay up.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // region FACEBOOK
    //----------------------------------------------------
    // Facebook login button
    //----------------------------------------------------
    private void configureFacebookLoginButton() {
        // Facebook flow: facebookButtonClick starts the sign-in, the result arrives through
        // onActivityResult, and onSuccess runs a Graph "me" request. That request's callback calls
        // the app server's facebookConnect, whose success leads to validateLogin. Every exit path
        // re-enables the Facebook button and hides the loading view.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // The callback runs after executeAsync completes. A null object means the
                        // Graph request gave no user data and is treated as a Facebook error.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (object != null) {
                                    try {
                                        // org.json getString throws JSONException when a key is
                                        // missing, for example when no email was granted. That
                                        // lands in the catch below and shows the Facebook error
                                        // dialog.
                                        final String email = object.getString("email");
                                        String firstName = object.getString("first_name");
                                        String lastName = object.getString("last_name");
                                        final String userId = object.getString("id");

                                        // Sends the device language code, such as "fr", with the
                                        // Facebook identity so the server can create or match the
                                        // account.
                                        Application.getRestClient().getUserServiceImpl().facebookConnect(userId, email, firstName, lastName, Locale.getDefault().getLanguage(), new Callback<TokenResponse>() {
                                            @Override
                                            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                                                // The button and loading view are reset before the
                                                // isValid check, so the UI is restored even when the
                                                // rest of the response is dropped.
                                                mFacebookButton.setEnabled(true);
                                                mLoadingView.hide();
                                                if (!isValid()) {
                                                    return;
                                                }

                                                TokenResponse tokenResponse = response.body();
                                                // Each level of the body is null-checked before use.
                                                // The Facebook id is attached to the returned user,
                                                // and the server's isNewUser flag decides whether
                                                // validateLogin takes the registration path.
                                                if (tokenResponse != null && tokenResponse.getProfile() != null && tokenResponse.getProfile().getUser() != null) {
                                                    tokenResponse.getProfile().getUser().setFacebookId(userId);
                                                    validateLogin(tokenResponse, true, tokenResponse.getProfile().getUser().isNewUser());
                                                } else {
                                                    displayFacebookError();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<TokenResponse> call, Throwable t) {
                                                mFacebookButton.setEnabled(true);
                                                mLoadingView.hide();
                                                if (!isValid()) {
                                                    return;
                                                }
                                                // A Throwable may have no message, so a generic
                                                // login error string is used in that case.
                                                String errorMessage = t.getLocalizedMessage();
                                                if (errorMessage == null) {
                                                    errorMessage = getString(R.string.login_error_message);
                                                }
                                                AlertDialogFragment.show(getString(R.string.login_error_title), errorMessage, getFragmentManager());
                                            }
                                        });

                                    } catch (JSONException e) {
                                        displayFacebookError();
                                    }
                                } else {
                                    displayFacebookError();
                                }
                            }
                        });

                        // Limits the Graph response to exactly the four fields read in
                        // onCompleted. The parameters must be set before executeAsync sends the
                        // request.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,email,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled sign-in only restores the UI. No dialog is shown.
                        mFacebookButton.setEnabled(true);
                        mLoadingView.hide();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        mFacebookButton.setEnabled(true);
                        mLoadingView.hide();
                        displayFacebookError();
                    }
                });
    }

    /**
     * Resets the button and loading view itself, so callers that reach it from a parsing or
     * response failure need not do so.
     */
    private void displayFacebookError() {
        mFacebookButton.setEnabled(true);
        mLoadingView.hide();
        AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.login_facebook_error_title), getFragmentManager());
    }

    //endregion

    //-----------------------------------------------------------------
    // ! REGISTER !
    //-----------------------------------------------------------------
    //Mode "choix register"
    @OnClick(R.id.register)
    protected void registerButtonClick() {
        //check if we're safe.
        if (!isAdded()) {
            return;
        }

        // Switches to register mode. It swaps the email hint, clears both credential fields, shows
        // the register form, back button and legal block, hides the register and forgot-password
        // buttons and relabels submit. Clearing the email also fires the email TextWatcher.
        mTextInputLayoutEmail.setHint(getResources().getString(R.string.login_logintextfield_placeholder));
        mEmailEditText.setText("");
        mPasswordEditText.setText("");
        mRegisterFormView.setVisibility(View.VISIBLE);
        mBackButton.setVisibility(View.VISIBLE);
        mLegalView.setVisibility(View.VISIBLE);
        mRegisterButton.setVisibility(View.GONE);
        mForgotPasswordButton.setVisibility(View.GONE);
        mSubmitButton.setText(getResources().getString(R.string.android_login_create_account));
        // From here on, submit, Enter on username, the Facebook legal check and the back key all
        // follow the register path.
        mRegisterMode = true;

        AnalyticsUtils.getInstance().screen("Signup");
    }

    /**
     * Each layout is changed only if its error is enabled. Disabling the error also removes the
     * space reserved for the message, so the form returns to its normal height.
     */
    private void hideAllErrors() {
        if (mTextInputLayoutEmail.isErrorEnabled()) {
            mTextInputLayoutEmail.setErrorEnabled(false);
            mTextInputLayoutEmail.setError("");
        }
        if (mTextInputLayoutPassword.isErrorEnabled()) {
            mTextInputLayoutPassword.setErrorEnabled(false);
            mTextInputLayoutPassword.setError("");
        }
        if (mTextInputLayoutUsername.isErrorEnabled()) {
            mTextInputLayoutUsername.setErrorEnabled(false);
            mTextInputLayoutUsername.setError("");
        }
        if (mTextInputLayoutFirstname.isErrorEnabled()) {
            mTextInputLayoutFirstname.setErrorEnabled(false);
            mTextInputLayoutFirstname.setError("");
        }
        if (mTextInputLayoutLastname.isErrorEnabled()) {
            mTextInputLayoutLastname.setErrorEnabled(false);
            mTextInputLayoutLastname.setError("");
        }
    }

    //Mode "oubli mot de passe"
    @OnClick(R.id.password_reset)
    protected void forgotPasswordButtonClick() {

        // The reset request uses whatever is in the email field. A blank value, whether empty or
        // only spaces, shows an error on that field and sends nothing.
        String email = mEmailEditText.getText().toString();
        if (StringUtils.isBlank(email)) {
            mTextInputLayoutEmail.setError(getResources().getString(R.string.login_forgot_password_error_enter_username));

            return;
        }

        mLoadingView.show();
        // The endpoint returns no body, so the outcome is read from the status alone: any 2xx is
        // success, 404 shows the unknown-user message, and any other status or a network failure
        // shows the generic failure snackbar.
        Call<java.lang.Void> call = Application.getRestClient().getUserService().getResetPassword(email);
        call.enqueue(new retrofit2.Callback<java.lang.Void>() {
            @Override
            public void onResponse(Call<java.lang.Void> call, Response<java.lang.Void> response) {
                mLoadingView.hide();
                if (response.isSuccessful()) {
                    Snackbar.make(mCoordinatorLayout, R.string.login_password_recovery_success, Snackbar.LENGTH_SHORT).show();
                } else if (response.code() == 404) {
                    Snackbar.make(mCoordinatorLayout, R.string.login_forgot_password_wrong_username, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(mCoordinatorLayout, R.string.android_forgot_password_failed, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<java.lang.Void> call, Throwable t) {
                mLoadingView.hide();
                Snackbar.make(mCoordinatorLayout, R.string.android_forgot_password_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    //Mode "Login"
    @OnClick(R.id.back_button)
    protected void backButtonClick() {
        // Reverses registerButtonClick but leaves the typed values in place. The back button
        // becomes INVISIBLE rather than GONE, so it keeps its space in the header.
        mTextInputLayoutEmail.setHint(getResources().getString(R.string.login_emailorusernametextfield_placeholder));
        mRegisterFormView.setVisibility(View.GONE);
        mBackButton.setVisibility(View.INVISIBLE);
        mLegalView.setVisibility(View.GONE);
        mRegisterButton.setVisibility(View.VISIBLE);
        mForgotPasswordButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText(getResources().getString(R.string.android_login_login));
        // Resetting the flag sends submit and Enter on password back to processLogin.
        mRegisterMode = false;

        AnalyticsUtils.getInstance().screen("Login");
    }

    //Mode "Login" / Mode "Register"
    @OnClick(R.id.submit)
    protected void submitButtonClick() {
        // One submit button serves both modes, so the label set by the mode switches and this flag
        // must stay in sync.
        if (mRegisterMode) {
            processRegister();
        } else {
            processLogin();
        }
    }

    @OnClick(R.id.facebook)
    protected void facebookButtonClick() {
        // In register mode a Facebook sign-in also counts as accepting the terms, so the switch
        // must be checked first. In login mode there is no such check.
        if (mRegisterMode && !mLegalSwitch.isChecked()) {
            ViewUtils.animate(mLegalSwitch, ViewUtils.Animation.MORPH);
        } else {
            //show loading and disable facebook button when clicked
            mLoadingView.show();
            mFacebookButton.setEnabled(false);
            // Moves focus off the input fields while the Facebook flow runs.
            mBackButton.requestFocus();
            AnalyticsUtils.getInstance().screen("Facebook connexion");
            AnalyticsUtils.getInstance().track("Click FB auth", AnalyticsUtils.props());

            // The email permission is requested because onCompleted reads the email field and
            // fails without it.
            List<String> permissions = Arrays.asList("public_profile", "email");
            // Passing this fragment makes the result come back through this fragment's
            // onActivityResult, which feeds callbackManager.
            LoginManager.getInstance().logInWithReadPermissions(this, permissions);
        }
    }

    // toggle password visibility and icon color
    @OnClick(R.id.TextPasswordIconVisibility)
    protected void passwordVisibilityIconClick() {
        // Compares the whole input type to the exact visible-password combination. Any other
        // value, including the masked type, falls to the else branch and makes the password
        // visible, so the first click on a masked field reveals it.
        if (mPasswordEditText.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            mTextPasswordIconVisibility.setTextColor(getResources().getColor(R.color.ColorWhiteFadePassword));
            mPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            mTextPasswordIconVisibility.setTextColor(getResources().getColor(android.R.color.white));
            mPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    //----------------------------------------------------
    // Register
    //----------------------------------------------------
    private void processRegister() {
        // With the legal switch unchecked, nothing is sent and the switch is animated instead.
        if (mLegalSwitch.isChecked()) {
            // Submit stays disabled until a callback runs, which blocks duplicate registrations
            // from repeated taps.
            mSubmitButton.setEnabled(false);

            hideAllErrors();

            final String email = mEmailEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            String firstname = mFirstnameEditText.getText().toString();
            String lastname = mLastnameEditText.getText().toString();
            // No client-side checks are made. The server validates all five values and reports
            // problems through the status codes handled below.
            String username = mUsernameEditText.getText().toString();

            mLoadingView.show();

            Application.getRestClient().getUserServiceImpl().register(username, password, firstname, lastname, email, Locale.getDefault().getLanguage(), new Callback<TokenResponse>() {
                @Override
                public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                    // Submit is re-enabled before the isValid check. The loading view is hidden
                    // only after that check passes.
                    mSubmitButton.setEnabled(true);
                    if (!isValid()) {
                        return;
                    }

                    mLoadingView.hide();
                    if (response.isSuccessful() && response.body() != null) {
                        // A successful registration always takes the registration path of
                        // validateLogin and counts as a non-Facebook sign-up.
                        validateLogin(response.body(), false, true);
                    } else {
                        // Tries to read a "message" string from a JSON error body. Any failure,
                        // such as a non-JSON body, a missing key or a read error, is swallowed and
                        // leaves jsonString null, so the generic register error text is used.
                        String jsonString = null;
                        if (response.errorBody() != null) {
                            try {
                                jsonString = new JSONObject(response.errorBody().string()).getString("message");
                            } catch (Exception ignored) {
                            }
                        }

                        int errorCode = response.code();
                        String errorMessage = jsonString == null ? getString(R.string.register_error_title) : jsonString;
                        // map the server error code to the matching input field
                        switch (errorCode) {
                            case 475:
                                showErrorInTextInputLayout(mTextInputLayoutPassword, errorMessage);
                                break;
                            case 460:
                                showErrorInTextInputLayout(mTextInputLayoutUsername, errorMessage);
                                break;
                            case 464:
                                showErrorInTextInputLayout(mTextInputLayoutUsername, errorMessage);
                                break;
                            case 465:
                                showErrorInTextInputLayout(mTextInputLayoutUsername, errorMessage);
                                break;
                            case 466:
                                showErrorInTextInputLayout(mTextInputLayoutUsername, errorMessage);
                                break;
                            case 478:
                                showErrorInTextInputLayout(mTextInputLayoutUsername, errorMessage);
                                break;
                            case 476:
                                showErrorInTextInputLayout(mTextInputLayoutPassword, errorMessage);
                                break;
                            case 467:
                                showErrorInTextInputLayout(mTextInputLayoutFirstname, errorMessage);
                                break;
                            case 468:
                                showErrorInTextInputLayout(mTextInputLayoutFirstname, errorMessage);
                                break;
                            case 469:
                                showErrorInTextInputLayout(mTextInputLayoutFirstname, errorMessage);
                                break;
                            case 470:
                                showErrorInTextInputLayout(mTextInputLayoutFirstname, errorMessage);
                                break;
                            case 471:
                                showErrorInTextInputLayout(mTextInputLayoutLastname, errorMessage);
                                break;
                            case 472:
                                showErrorInTextInputLayout(mTextInputLayoutLastname, errorMessage);
                                break;
                            case 473:
                                showErrorInTextInputLayout(mTextInputLayoutLastname, errorMessage);
                                break;
                            case 474:
                                showErrorInTextInputLayout(mTextInputLayoutLastname, errorMessage);
                                break;
                            case 461:
                                showErrorInTextInputLayout(mTextInputLayoutEmail, errorMessage);
                                break;
                            case 462:
                                showErrorInTextInputLayout(mTextInputLayoutEmail, errorMessage);
                                break;
                            case 463:
                                showErrorInTextInputLayout(mTextInputLayoutEmail, errorMessage);
                                break;
                            case 477:
                                showErrorInTextInputLayout(mTextInputLayoutEmail, errorMessage);
                                break;
                            default:
                                // Also reached by ordinary statuses such as 500, which then show
                                // the server message or the generic text in a dialog.
                                AlertDialogFragment.show(getString(R.string.register_error_title), errorMessage, getFragmentManager());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenResponse> call, Throwable t) {
                    mSubmitButton.setEnabled(true);
                    if (!isValid()) {
                        return;
                    }

                    mLoadingView.hide();
                    // Network-level failures have no status code, so they always use a dialog,
                    // with the Throwable's message or the generic register error text.
                    String errorMessage = t.getLocalizedMessage();
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.register_error_title);
                    }
                    AlertDialogFragment.show(getString(R.string.register_error_title), errorMessage, getFragmentManager());
                }
            });
        } else {
            ViewUtils.animate(mLegalSwitch, ViewUtils.Animation.MORPH);
        }
    }

    /**
     * Enables the error before setting its text, so the message area is shown even if it was
     * disabled by hideAllErrors.
     */
    private void showErrorInTextInputLayout(TextInputLayout textInputLayout, String errorMessage) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);
    }

    //----------------------------------------------------
    // Login
    //----------------------------------------------------
    private void processLogin() {
        // disable SUBMIT button
        mSubmitButton.setEnabled(false);

        // Clears errors left by an earlier registration attempt. Login failures themselves are
        // shown in a dialog, not under the fields.
        hideAllErrors();

        final String email = mEmailEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        mLoadingView.show();
        Application.getRestClient().getUserServiceImpl().login(email, password, null, null, new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                // Here the loading view is hidden before isValid, so it is reset even when the
                // response is ignored.
                mSubmitButton.setEnabled(true);
                mLoadingView.hide();
                if (!isValid()) {
                    return;
                } else if (response.isSuccessful() && response.body() != null) {
                    // validate this login
                    validateLogin(response.body(), false, false);
                } else {
                    // Every unsuccessful status or empty body gives the same generic message,
                    // because errorLogin receives neither a Throwable nor a text.
                    errorLogin(null, null);
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                mSubmitButton.setEnabled(true);
                mLoadingView.hide();
                if (!isValid()) {
                    return;
                }
                errorLogin(t, null);
            }
        });
    }

    /**
     * Picks the message in this order: the Throwable's localized message, then the given text,
     * then the generic login error string. It then shows it only if the fragment is still valid.
     */
    private void errorLogin(Throwable t, String errorMessage) {
        String message = errorMessage;
        if (t != null) {
            message = t.getLocalizedMessage();
        }
        if (message == null) {
            message = getString(R.string.login_error_message);
        }
        if (!isValid()) {
            return;
        }
        AlertDialogFragment.show(getString(R.string.login_error_title), message, getFragmentManager());
    }

    /**
     * Completes any successful sign-in. The session is set up first so the user can be read back
     * for analytics. The login email is then saved and the stored password cleared. Finally, new
     * accounts get a dialog whose OK reopens the login screen, enabled accounts go to home or
     * onboarding, and other accounts get a dialog whose OK retries processLogin.
     */
    private void validateLogin(final TokenResponse response, final boolean facebook, final boolean isRegister) {
        final Activity currentActivity = getActivity();
        // Without an activity nothing happens at all, not even the session setup, since every
        // later step needs the activity.
        if (currentActivity == null) {
            return;
        }
        // Fully qualified because the imported LoginManager is the Facebook SDK class with the
        // same simple name.
        com.landania.youmiam.manager.LoginManager.performAfterLogin(response, isRegister);

        User user = Application.getSessionManager().getUser();

        // If the session holds no user, analytics and the referral identity update are skipped,
        // but navigation still happens.
        if (user != null) {
            HashMap<String, Object> props = AnalyticsUtils.userProps(user);
            // Origin tells Facebook sign-ins apart from email and password ones in the tracked
            // event.
            props.put("Origin", facebook ? "facebook" : "classical");
            AnalyticsUtils.getInstance().track(isRegister ? "Signed up" : "Signed in", props);
            ReferralHelper.getInstance().updateBranchIdentityWithCurrentUserId();
        }

        // Stores whatever the email field holds at this moment, which onActivityCreated will
        // pre-fill next time.
        PreferencesUtils.getInstance().setLogin(mEmailEditText.getText().toString());
        PreferencesUtils.getInstance().loginPass("");

        // Always null here. The only deeplink that is actually used comes from the activity intent
        // in showHomeOrOnboarding.
        final HashMap<String, Object> deeplink = null;

        final Intent currentIntent = currentActivity.getIntent();

        if (isRegister) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.YoumiamSystemThemeDialog)
                    .setTitle(R.string.reco_popup_3_title)
                    .setMessage(R.string.reco_popup_3_body)
                    .setPositiveButton(R.string.reco_popup_1_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityUtils.showLogin(currentActivity, false, false, deeplink);
                        }
                    })
                    .create();
            // The dialog is cancelable, so dismissing it without OK leaves the user on this screen
            // with the session already set up.
            dialog.setCancelable(true);

            dialog.show();
            return;
        }

        // getEnabled comes from the token response itself, not from the stored user.
        if (response.getEnabled()) {
            showHomeOrOnboarding(currentIntent, currentActivity, deeplink);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.YoumiamSystemThemeDialog)
                    .setTitle(R.string.reco_popup_3_title)
                    .setMessage(R.string.reco_popup_3_body)
                    .setPositiveButton(R.string.reco_popup_1_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            processLogin();
                        }
                    })
                    .create();
            dialog.setCancelable(true);

            dialog.show();
        }
    }

    /**
     * Prefers a "deeplink" extra on the intent that started the activity and passes it to the home
     * screen. The cast requires that extra to be a HashMap. Without the extra, it chooses between
     * home and onboarding.
     */
    private void showHomeOrOnboarding(Intent currentIntent, Activity currentActivity, HashMap<String, Object> deeplink) {
        if (currentIntent != null && currentIntent.getExtras() != null && currentIntent.getExtras().get("deeplink") != null) {
            ActivityUtils.showHome(currentActivity, (HashMap<String, Object>) currentIntent.getExtras().getSerializable("deeplink"));
        } else {
            ActivityUtils.showHomeOrOnBoarding(currentActivity, deeplink);
        }
        // Finishing the activity removes the login screen from the back stack after navigating.
        currentActivity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // In register mode the back key returns to login mode and is consumed. In login mode the
        // parent decides.
        if (mRegisterMode) {
            backButtonClick();

            return true;
        }

        return super.onBackPressed();
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter submits only in the matching mode: on password in login mode and on username in
        // register mode. Checking ACTION_DOWN with repeat count 0 gives one request per key press,
        // not one per auto-repeat.
        if (v.getId() == mPasswordEditText.getId()) {
            if (!mRegisterMode && keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                processLogin();
            }
        } else if (v.getId() == mUsernameEditText.getId()) {
            if (mRegisterMode && keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                processRegister();
            }
        }

        // Returning false lets the field's default key handling still run after a submit.
        return false;
    }
}
