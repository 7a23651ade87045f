/*
 * Looks up the five views the rule tile needs from a source view, assigns them to the tile's
 * fields and releases them on unbind. Binding fails at once if any of them is missing.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class OnBoardingRuleView_ViewBinding implements Unbinder {
  private OnBoardingRuleView target;

  @UiThread
  public OnBoardingRuleView_ViewBinding(OnBoardingRuleView target) {
    // Searches the tile's own view tree.
    this(target, target);
  }

  @UiThread
  public OnBoardingRuleView_ViewBinding(OnBoardingRuleView target, View source) {
    this.target = target;

    // A required lookup with no cast, because this field is declared as a plain View.
    target.mLinearLayoutRule = Utils.findRequiredView(source, R.id.LinearLayoutRule, "field 'mLinearLayoutRule'");
    // These lookups also check the view type, so they throw if the id points to another kind of
    // view.
    target.mImageViewRule = Utils.findRequiredViewAsType(source, R.id.ImageViewRule, "field 'mImageViewRule'", ImageView.class);
    target.mImageViewBlackBackgroundTransparent = Utils.findRequiredViewAsType(source, R.id.ImageViewBlackBackgroundTransparent, "field 'mImageViewBlackBackgroundTransparent'", ImageView.class);
    target.mTextViewRuleSelector = Utils.findRequiredViewAsType(source, R.id.TextViewRuleSelector, "field 'mTextViewRuleSelector'", TextView.class);
    target.mTextViewRule = Utils.findRequiredViewAsType(source, R.id.TextViewRule, "field 'mTextViewRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingRuleView target = this.target;
    // target is cleared before the fields, so any later unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutRule = null;
    target.mImageViewRule = null;
    target.mImageViewBlackBackgroundTransparent = null;
    target.mTextViewRuleSelector = null;
    target.mTextViewRule = null;
  }
}
