/*
 * Assigns EditProfileFragment's six text fields, save button and progress bar from the inflated
 * layout, and routes save-button clicks to saveClick through a debouncing listener. unbind nulls
 * every field and removes the listener, and works only once per binding.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the profile fields, the save button (to saveClick) and the progress bar of
 * EditProfileFragment.
 */
public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  /**
   * Kept only so unbind can remove the save listener.
   */
  private View saveView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.EditTextEditProfileUsername, "field 'mUsernameEditText'", EditText.class);
    target.mFirstnameEditText = Utils.findRequiredViewAsType(source, R.id.EditTextEditProfileFirstname, "field 'mFirstnameEditText'", EditText.class);
    target.mLastnameEditText = Utils.findRequiredViewAsType(source, R.id.EditTextEditProfileLastname, "field 'mLastnameEditText'", EditText.class);
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.EditTextEditProfileCity, "field 'mCityEditText'", EditText.class);
    target.mWebsiteEditText = Utils.findRequiredViewAsType(source, R.id.EditTextEditProfileWebsite, "field 'mWebsiteEditText'", EditText.class);
    target.mBioEditText = Utils.findRequiredViewAsType(source, R.id.EditTextEditProfileBio, "field 'mBioEditText'", EditText.class);
    // One lookup serves both the field and the click method. castView then checks that the found
    // view is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.ButtonEditProfileSave, "field 'mSaveButton' and method 'saveClick'");
    target.mSaveButton = Utils.castView(view, R.id.ButtonEditProfileSave, "field 'mSaveButton'", Button.class);
    saveView = view;
    // The debouncing listener ignores clicks that come in quick succession, on top of saveClick
    // disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBarEditProfile, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEditText = null;
    target.mFirstnameEditText = null;
    target.mLastnameEditText = null;
    target.mCityEditText = null;
    target.mWebsiteEditText = null;
    target.mBioEditText = null;
    target.mSaveButton = null;
    target.mProgressBar = null;

    // The listener holds the fragment, so it is removed along with the fields.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
