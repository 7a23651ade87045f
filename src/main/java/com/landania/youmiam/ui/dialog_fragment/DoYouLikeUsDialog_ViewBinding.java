/*
 * Connects DoYouLikeUsDialog's fields to the views of its layout and routes clicks on Yes, No,
 * Later and the rate button to the matching dialog methods. Each clickable view is kept in its own
 * field, so unbind can remove its listener. The rate button has no dialog field, so view2131361798
 * is the only reference to it. unbind nulls the dialog's five fields, removes the four click
 * listeners, and throws if called a second time.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class DoYouLikeUsDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private DoYouLikeUsDialog target;

  /**
   * view2131362086 holds the Yes view so its listener can be removed later.
   */
  private View view2131362086;

  private View view2131362051;

  private View view2131362036;

  /**
   * view2131361798 holds the rate button, which the dialog does not keep itself.
   */
  private View view2131361798;

  @UiThread
  public DoYouLikeUsDialog_ViewBinding(final DoYouLikeUsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.TextViewYes, "field 'mTextViewYes' and method 'clickYes'");
    target.mTextViewYes = view;
    view2131362086 = view;
    // The debouncing listener ignores a second click during the same handling, so one tap cannot
    // call clickYes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewNo, "field 'mTextViewNo' and method 'clickNo'");
    target.mTextViewNo = view;
    view2131362051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewLater, "field 'mTextViewLater' and method 'clickLater'");
    target.mTextViewLater = view;
    view2131362036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLater();
      }
    });
    // The two layouts are bound as fields only; clickYes animates them, so both must exist in the
    // layout.
    target.mLayout1 = Utils.findRequiredView(source, R.id.Layout1, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.Layout2, "field 'mLayout2'");
    // Bound for its click method only, but a missing ButtonRate still throws in findRequiredView.
    view = Utils.findRequiredView(source, R.id.ButtonRate, "method 'clickRate'");
    view2131361798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoYouLikeUsDialog target = this.target;
    // Guards against a second unbind, whose view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewYes = null;
    target.mTextViewNo = null;
    target.mTextViewLater = null;
    target.mLayout1 = null;
    target.mLayout2 = null;

    // Listeners are detached only after the dialog fields are cleared, using the views kept in
    // this object.
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
    view2131362051.setOnClickListener(null);
    view2131362051 = null;
    view2131362036.setOnClickListener(null);
    view2131362036 = null;
    view2131361798.setOnClickListener(null);
    view2131361798 = null;
  }
}
