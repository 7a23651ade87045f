/*
 * Binds LoadingView's root field from the view's own hierarchy and nulls it on unbind.
 */
package com.landania.youmiam.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the background view the loading overlay colours when shown.
 */
public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    // Only the view's existence is checked, because the field is a plain View; the call throws if
    // the id is missing.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
