/*
 * Looks up the page's picture and its two text views and stores them in SignupTourPageFragment's
 * fields; unbind nulls them again.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the picture, title and text of one sign-up tour page.
 */
public class SignupTourPageFragment_ViewBinding implements Unbinder {
  private SignupTourPageFragment target;

  @UiThread
  public SignupTourPageFragment_ViewBinding(SignupTourPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // declare all three.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.ImageViewSignupTourPicture, "field 'mImageViewPicture'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewSignupTourTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewText = Utils.findRequiredViewAsType(source, R.id.TextViewSignupTourText, "field 'mTextViewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupTourPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw.
    this.target = null;

    target.mImageViewPicture = null;
    target.mTextViewTitle = null;
    target.mTextViewText = null;
  }
}
