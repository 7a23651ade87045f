/*
 * Finds the two ingredient picture views of a StepIngredientsRowView under a source view and
 * stores them in its fields; unbind nulls both and works only once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class StepIngredientsRowView_ViewBinding implements Unbinder {
  private StepIngredientsRowView target;

  @UiThread
  public StepIngredientsRowView_ViewBinding(StepIngredientsRowView target) {
    // The row doubles as the source, so the lookups search its own inflated layout.
    this(target, target);
  }

  @UiThread
  public StepIngredientsRowView_ViewBinding(StepIngredientsRowView target, View source) {
    this.target = target;

    // Both ids are required, and either one missing or not an ImageView throws, quoting the field
    // name.
    target.mImageViewPicture1 = Utils.findRequiredViewAsType(source, R.id.ImageViewPicture1, "field 'mImageViewPicture1'", ImageView.class);
    target.mImageViewPicture2 = Utils.findRequiredViewAsType(source, R.id.ImageViewPicture2, "field 'mImageViewPicture2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepIngredientsRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture1 = null;
    target.mImageViewPicture2 = null;
  }
}
