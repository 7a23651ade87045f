/*
 * Connects WalkThroughActionsDialog's layout to its six view fields and three click handlers when
 * ButterKnife.bind runs in its onCreateView. Close, continue and the root view each get a
 * debouncing listener that forwards to closeClick, continueClick or rootClick. The three clickable
 * views are kept so unbind can remove their listeners, and unbind also nulls every field it set.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class WalkThroughActionsDialog_ViewBinding implements Unbinder {
  private WalkThroughActionsDialog target;

  /**
   * Holds the close view for unbind. The next two fields hold the continue view and the root view.
   */
  private View view2131362020;

  private View view2131362081;

  private View view2131362094;

  @UiThread
  public WalkThroughActionsDialog_ViewBinding(final WalkThroughActionsDialog target,
      View source) {
    this.target = target;

    View view;
    // The close view is looked up once and used for both the field and the click listener.
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.TextViewClose, "field 'mTextViewClose' and method 'closeClick'");
    target.mTextViewClose = Utils.castView(view, R.id.TextViewClose, "field 'mTextViewClose'", TextView.class);
    view2131362020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    target.mTextViewPicto = Utils.findRequiredViewAsType(source, R.id.TextViewPicto, "field 'mTextViewPicto'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.TextViewMessage, "field 'mTextViewMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TextViewTouchContinue, "field 'mTextViewTouchContinue' and method 'continueClick'");
    // The field is a plain View, so no cast is needed.
    target.mTextViewTouchContinue = view;
    view2131362081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
    target.mTextViewPicto2 = Utils.findRequiredViewAsType(source, R.id.TextViewPicto2, "field 'mTextViewPicto2'", TextView.class);
    // The root view gets only a click handler and no field, so it is reachable only through
    // view2131362094.
    view = Utils.findRequiredView(source, R.id.ViewRoot, "method 'rootClick'");
    view2131362094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkThroughActionsDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from keeping views after its view is gone.
    target.mTextViewClose = null;
    target.mTextViewPicto = null;
    target.mTextViewTitle = null;
    target.mTextViewMessage = null;
    target.mTextViewTouchContinue = null;
    target.mTextViewPicto2 = null;

    // Removing the listeners drops their captured reference to target.
    view2131362020.setOnClickListener(null);
    view2131362020 = null;
    view2131362081.setOnClickListener(null);
    view2131362081 = null;
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
  }
}
