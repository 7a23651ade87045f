/*
 * Looks up the relative layout, message text and progress bar of a ProgressBarWithMessageLayout
 * inside a source view, stores them in the target's fields, and nulls them again on unbind.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the overlay, message and spinner that the layout holding a ProgressBarWithMessageLayout
 * places inside it; all three are required.
 */
public class ProgressBarWithMessageLayout_ViewBinding implements Unbinder {
  private ProgressBarWithMessageLayout target;

  @UiThread
  public ProgressBarWithMessageLayout_ViewBinding(ProgressBarWithMessageLayout target) {
    // Used when the layout is its own root, so its children are searched under itself.
    this(target, target);
  }

  @UiThread
  public ProgressBarWithMessageLayout_ViewBinding(ProgressBarWithMessageLayout target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutProgressBar, "field 'mLayout'", RelativeLayout.class);
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.TextViewMessage, "field 'mTextViewMessage'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before the views are cleared, so a
    // second unbind fails at the check instead of touching the views again.
    ProgressBarWithMessageLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTextViewMessage = null;
    target.mProgressBar = null;
  }
}
