/*
 * Connects AbstractOnBoardingFragment to its views: the constructor looks up the optional header
 * inside the given root view and stores it in the fragment, and unbind clears that field again.
 */
package com.landania.youmiam.ui.fragment.onboarding.abs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.OnBoardingHeaderView;

public class AbstractOnBoardingFragment_ViewBinding implements Unbinder {
  private AbstractOnBoardingFragment target;

  @UiThread
  public AbstractOnBoardingFragment_ViewBinding(AbstractOnBoardingFragment target, View source) {
    this.target = target;

    // The optional lookup yields null rather than failing when the layout has no such view.
    target.mOnBoardingHeaderView = Utils.findOptionalViewAsType(source, R.id.OnBoardingHeaderView, "field 'mOnBoardingHeaderView'", OnBoardingHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractOnBoardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnBoardingHeaderView = null;
  }
}
