/*
 * Binds the LoginFragment's views: the constructor looks up every required view under the root
 * view by id, checks its type and assigns it to the fragment's fields, and for six clickable views
 * also attaches a click listener that calls the matching fragment method. References to those six
 * views are kept so that unbind, which must run at most once, can detach their listeners after
 * clearing every field it set.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.LoadingView;

/**
 * View bindings for LoginFragment.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings were
   * already released.
   */
  private LoginFragment target;

  /**
   * Views carrying a click listener are kept here only so unbind can remove those listeners later.
   */
  private View passwordVisibilityIconView;

  private View registerButtonView;

  private View forgotPasswordButtonView;

  private View backButtonView;

  private View facebookButtonView;

  private View submitButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // If the id is absent or the view is not of the given class, an IllegalStateException is
    // thrown whose message includes the quoted field description.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.CoordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    target.mTextInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutEmail, "field 'mTextInputLayoutEmail'", TextInputLayout.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEditText'", EditText.class);
    target.mTextInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutPassword, "field 'mTextInputLayoutPassword'", TextInputLayout.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
    // The description names both the field and the handler because this one view supplies both.
    View view = Utils.findRequiredView(source, R.id.TextPasswordIconVisibility, "field 'mTextPasswordIconVisibility' and method 'passwordVisibilityIconClick'");
    target.mTextPasswordIconVisibility = Utils.castView(view, R.id.TextPasswordIconVisibility, "field 'mTextPasswordIconVisibility'", TextView.class);
    passwordVisibilityIconView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // rapid double tap calls passwordVisibilityIconClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordVisibilityIconClick();
      }
    });
    target.mTextInputLayoutFirstname = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutFirstname, "field 'mTextInputLayoutFirstname'", TextInputLayout.class);
    target.mFirstnameEditText = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'mFirstnameEditText'", EditText.class);
    target.mTextInputLayoutLastname = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutLastname, "field 'mTextInputLayoutLastname'", TextInputLayout.class);
    target.mLastnameEditText = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'mLastnameEditText'", EditText.class);
    target.mTextInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutUsername, "field 'mTextInputLayoutUsername'", TextInputLayout.class);
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameEditText'", EditText.class);
    // The register form and footer are bound as LinearLayout, so the layout must declare them with
    // that class or the cast check fails.
    target.mRegisterFormView = Utils.findRequiredViewAsType(source, R.id.register_form, "field 'mRegisterFormView'", LinearLayout.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'mFooterView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegisterButton' and method 'registerButtonClick'");
    target.mRegisterButton = Utils.castView(view, R.id.register, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    // Registration goes through registerButtonClick with the same repeat-click filtering as the
    // other buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_reset, "field 'mForgotPasswordButton' and method 'forgotPasswordButtonClick'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.password_reset, "field 'mForgotPasswordButton'", Button.class);
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordButtonClick();
      }
    });
    // mBackButton is stored as a plain View with no cast, so any view type at back_button is
    // accepted.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'backButtonClick'");
    target.mBackButton = view;
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "field 'mFacebookButton' and method 'facebookButtonClick'");
    // Unlike the back button, the facebook view must be a Button or binding fails.
    target.mFacebookButton = Utils.castView(view, R.id.facebook, "field 'mFacebookButton'", Button.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitButton' and method 'submitButtonClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    // Submit is wired last among the buttons; its handler is submitButtonClick on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonClick();
      }
    });
    target.mLegalConditionsTextView = Utils.findRequiredViewAsType(source, R.id.legal_conditions, "field 'mLegalConditionsTextView'", TextView.class);
    // mLegalView is looked up without a type check and kept as a plain View, while its switch and
    // text below are type-checked.
    target.mLegalView = Utils.findRequiredView(source, R.id.legal_layout, "field 'mLegalView'");
    target.mLegalSwitch = Utils.findRequiredViewAsType(source, R.id.legal_switch, "field 'mLegalSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is set back to null, so the fragment stops referencing
    // the old views.
    target.mCoordinatorLayout = null;
    target.mScrollView = null;
    target.mTextInputLayoutEmail = null;
    target.mEmailEditText = null;
    target.mTextInputLayoutPassword = null;
    target.mPasswordEditText = null;
    target.mTextPasswordIconVisibility = null;
    target.mTextInputLayoutFirstname = null;
    target.mFirstnameEditText = null;
    target.mTextInputLayoutLastname = null;
    target.mLastnameEditText = null;
    target.mTextInputLayoutUsername = null;
    target.mUsernameEditText = null;
    target.mRegisterFormView = null;
    target.mFooterView = null;
    target.mLoadingView = null;
    target.mRegisterButton = null;
    target.mForgotPasswordButton = null;
    target.mBackButton = null;
    target.mFacebookButton = null;
    target.mSubmitButton = null;
    target.mLegalConditionsTextView = null;
    target.mLegalView = null;
    target.mLegalSwitch = null;

    // Each listener captures the fragment, so removing it keeps a view that outlives the binding
    // from calling into or holding the fragment.
    passwordVisibilityIconView.setOnClickListener(null);
    passwordVisibilityIconView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
