/*
 * Wires DemoFeedFragment's header, fragment container and title text from the inflated layout. It
 * routes clicks on the subscribe frame to clickISubscribe through a debouncing listener. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the demo feed header, the child feed's container and the subscribe button.
 */
public class DemoFeedFragment_ViewBinding implements Unbinder {
  private DemoFeedFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View subscribeView;

  @UiThread
  public DemoFeedFragment_ViewBinding(final DemoFeedFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout, with the quoted text
    // naming what was being bound.
    target.mRelativeLayoutHeader = Utils.findRequiredView(source, R.id.RelativeLayoutHeader, "field 'mRelativeLayoutHeader'");
    target.mFragment = Utils.findRequiredView(source, R.id.Fragment, "field 'mFragment'");
    target.mTextViewTitleDemo = Utils.findRequiredViewAsType(source, R.id.TextViewTitleDemo, "field 'mTextViewTitleDemo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.FrameLayoutISubscribe, "method 'clickISubscribe'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickISubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoFeedFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayoutHeader = null;
    target.mFragment = null;
    target.mTextViewTitleDemo = null;

    // Removing the listener drops the click handler's hold on the fragment.
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
