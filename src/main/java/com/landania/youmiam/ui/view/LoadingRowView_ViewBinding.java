/*
 * Binds LoadingRowView's progress bar field from the view's own hierarchy and nulls it on unbind.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the progress bar of the bottom loader row.
 */
public class LoadingRowView_ViewBinding implements Unbinder {
  private LoadingRowView target;

  @UiThread
  public LoadingRowView_ViewBinding(LoadingRowView target) {
    // The row itself is the root searched for the id.
    this(target, target);
  }

  @UiThread
  public LoadingRowView_ViewBinding(LoadingRowView target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a ProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingRowView target = this.target;
    // unbind can run only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
