/*
 * Binds OnboardingActivity's fragment host: the constructor finds the LinearLayout with id
 * Fragment in the window and stores it in the activity, and unbind clears it. The constructor
 * needs the content view already set, or the lookup throws.
 */
package com.landania.youmiam.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a LinearLayout.
    target.mLinearLayoutFragment = Utils.findRequiredViewAsType(source, R.id.Fragment, "field 'mLinearLayoutFragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutFragment = null;
  }
}
