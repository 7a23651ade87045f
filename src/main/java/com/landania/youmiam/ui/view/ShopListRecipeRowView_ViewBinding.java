/*
 * Binds the six views of a ShopListRecipeRowView by id, all of them required, and releases them on
 * unbind. A layout that lacks any of these ids, or holds a view of another type under one, makes
 * construction throw before any later field is set.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class ShopListRecipeRowView_ViewBinding implements Unbinder {
  private ShopListRecipeRowView target;

  @UiThread
  public ShopListRecipeRowView_ViewBinding(ShopListRecipeRowView target) {
    // The row serves as its own source, so the lookups search the row's inflated layout.
    this(target, target);
  }

  @UiThread
  public ShopListRecipeRowView_ViewBinding(ShopListRecipeRowView target, View source) {
    this.target = target;

    target.mArrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrowImageView'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mBackValidateImageView = Utils.findRequiredViewAsType(source, R.id.back_validate, "field 'mBackValidateImageView'", ImageView.class);
    target.mBackDeclineImageView = Utils.findRequiredViewAsType(source, R.id.back_decline, "field 'mBackDeclineImageView'", ImageView.class);
    target.deliverableImageView = Utils.findRequiredViewAsType(source, R.id.deliverableImageView, "field 'deliverableImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListRecipeRowView target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw rather than touch
    // the row again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the row no longer holds its views through these fields.
    target.mArrowImageView = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mBackValidateImageView = null;
    target.mBackDeclineImageView = null;
    target.deliverableImageView = null;
  }
}
