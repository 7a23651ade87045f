/*
 * Connects a NotificationPreferenceView to its switch, title and description, which are looked up
 * under a source view and stored in the view's fields, then clears those fields on unbind. Each
 * lookup is required, so a layout missing one of the ids makes the constructor throw. Unbind may
 * run only once, because a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the switch, title and description of a notification preference row.
 */
public class NotificationPreferenceView_ViewBinding implements Unbinder {
  private NotificationPreferenceView target;

  @UiThread
  public NotificationPreferenceView_ViewBinding(NotificationPreferenceView target) {
    // The view is its own root, so its children are searched under itself.
    this(target, target);
  }

  @UiThread
  public NotificationPreferenceView_ViewBinding(NotificationPreferenceView target, View source) {
    this.target = target;

    target.mSwitchNotif = Utils.findRequiredViewAsType(source, R.id.SwitchNotif, "field 'mSwitchNotif'", SwitchCompat.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationPreferenceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchNotif = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
