/*
 * Wires the header's three TextViews from a source view and nulls them on unbind, which may run
 * only once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class OnBoardingHeaderView_ViewBinding implements Unbinder {
  private OnBoardingHeaderView target;

  @UiThread
  public OnBoardingHeaderView_ViewBinding(OnBoardingHeaderView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public OnBoardingHeaderView_ViewBinding(OnBoardingHeaderView target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view is not a TextView, so a wrong layout
    // fails at bind time rather than later.
    target.mTextViewPicto = Utils.findRequiredViewAsType(source, R.id.TextViewPicto, "field 'mTextViewPicto'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.TextViewMessage, "field 'mTextViewMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingHeaderView target = this.target;
    // Because target is cleared before the fields, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPicto = null;
    target.mTextViewTitle = null;
    target.mTextViewMessage = null;
  }
}
