/*
 * Finds the users RecyclerView of a UsersToFollowView under a source view and stores it in
 * mRecyclerView. Unbind clears the field and the target, and throws if it is called twice.
 */
package com.landania.youmiam.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds UsersToFollowView's users list (written by hand, in the style of the generated
 * bindings).
 */
public class UsersToFollowView_ViewBinding implements Unbinder {
  private UsersToFollowView target;

  @UiThread
  public UsersToFollowView_ViewBinding(UsersToFollowView target) {
    this(target, target);
  }

  @UiThread
  public UsersToFollowView_ViewBinding(UsersToFollowView target, View source) {
    this.target = target;

    // The lookup is required: a layout without UsersToFollowList makes this constructor throw
    // rather than leave the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.UsersToFollowList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersToFollowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
