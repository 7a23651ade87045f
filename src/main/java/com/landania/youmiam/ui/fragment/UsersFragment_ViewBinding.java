/*
 * Binds UsersFragment's feed container. The constructor stores the required view in
 * mLayoutUsersFeedFragment and throws if the id is absent. unbind clears that field and throws
 * IllegalStateException on a second call.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class UsersFragment_ViewBinding implements Unbinder {
  private UsersFragment target;

  @UiThread
  public UsersFragment_ViewBinding(UsersFragment target, View source) {
    this.target = target;

    target.mLayoutUsersFeedFragment = Utils.findRequiredView(source, R.id.LayoutUsersFeedFragment, "field 'mLayoutUsersFeedFragment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutUsersFeedFragment = null;
  }
}
