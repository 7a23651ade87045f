/*
 * Resolves every view of a WebNotificationRowView under a source view and assigns each one to the
 * row's fields. It also attaches debounced click listeners that call the row's four tap handlers.
 * The clickable views are kept in this binding's own fields as well, so unbind can detach their
 * listeners after clearing the row's fields. A binding may be unbound only once; a second unbind
 * throws.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the notification row's views and routes taps on the row, the two pictures and the follow
 * button to their handlers.
 */
public class WebNotificationRowView_ViewBinding implements Unbinder {
  private WebNotificationRowView target;

  /**
   * These views are kept apart from the target's fields because unbind nulls those first and still
   * needs these views to remove the listeners.
   */
  private View layoutNotificationView;

  private View leftImageView;

  private View rightImageView;

  private View followView;

  @UiThread
  public WebNotificationRowView_ViewBinding(WebNotificationRowView target) {
    this(target, target);
  }

  @UiThread
  public WebNotificationRowView_ViewBinding(final WebNotificationRowView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.LayoutNotification, "field 'mLayoutNotification' and method 'notificationClick'");
    target.mLayoutNotification = view;
    layoutNotificationView = view;
    // DebouncingOnClickListener ignores a second tap that arrives right after the first, so a
    // quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target, so nulling the field
        // does not cut it off. Removing the listener in unbind is what stops the calls.
        target.notificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageViewNotificationLeft, "field 'mLeftImageView' and method 'leftItemClick'");
    // findRequiredView followed by castView keeps the untyped view for the listener field and
    // still reports a wrong view type together with the field name.
    target.mLeftImageView = Utils.castView(view, R.id.ImageViewNotificationLeft, "field 'mLeftImageView'", ImageView.class);
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftItemClick();
      }
    });
    // These three views have no click handler, so they are only looked up and cast.
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.TextViewNotificationType, "field 'mTypeTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.TextViewNotificationContent, "field 'mContentTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.TextViewNotificationTime, "field 'mTimeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ImageViewNotificationRight, "field 'mRightImageView' and method 'rightItemClick'");
    target.mRightImageView = Utils.castView(view, R.id.ImageViewNotificationRight, "field 'mRightImageView'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewNotificationFollow, "field 'mFollowTextView' and method 'followClick'");
    target.mFollowTextView = Utils.castView(view, R.id.TextViewNotificationFollow, "field 'mFollowTextView'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followClick();
      }
    });
    target.mFollowProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBarNotificationFollow, "field 'mFollowProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebNotificationRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNotification = null;
    target.mLeftImageView = null;
    target.mTypeTextView = null;
    target.mContentTextView = null;
    target.mTimeTextView = null;
    target.mRightImageView = null;
    target.mFollowTextView = null;
    target.mFollowProgressBar = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the unbound row.
    layoutNotificationView.setOnClickListener(null);
    layoutNotificationView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
