/*
 * Connects NotificationsSettingFragment to its views: the constructor looks up the list and the
 * progress layout by id in the inflated view and assigns them to the fragment's fields, and unbind
 * sets both back to null.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;

public class NotificationsSettingFragment_ViewBinding implements Unbinder {
  private NotificationsSettingFragment target;

  @UiThread
  public NotificationsSettingFragment_ViewBinding(NotificationsSettingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of the wrong type; the
    // quoted text names the field in that error.
    target.mRecyclerViewNotifs = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerViewNotifs'", RecyclerView.class);
    target.mProgressBarWithMessage = Utils.findRequiredViewAsType(source, R.id.ProgressBarWithMessageLayout, "field 'mProgressBarWithMessage'", ProgressBarWithMessageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsSettingFragment target = this.target;
    // Bindings can be cleared only once; because target is set to null just below, a second unbind
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewNotifs = null;
    target.mProgressBarWithMessage = null;
  }
}
