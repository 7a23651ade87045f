/*
 * Extends the parent ingredient-row binding with the two swipe background images, binding them
 * after the parent and clearing them before it.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class ShopListIngredientRowView_ViewBinding extends IngredientRowView_ViewBinding {
  private ShopListIngredientRowView target;

  @UiThread
  public ShopListIngredientRowView_ViewBinding(ShopListIngredientRowView target) {
    this(target, target);
  }

  @UiThread
  public ShopListIngredientRowView_ViewBinding(ShopListIngredientRowView target, View source) {
    // The parent binding receives the same target and source first, and this class then keeps its
    // own target reference for its own fields.
    super(target, source);

    this.target = target;

    target.mBackValidateImageView = Utils.findRequiredViewAsType(source, R.id.back_validate, "field 'mBackValidateImageView'", ImageView.class);
    target.mBackDeclineImageView = Utils.findRequiredViewAsType(source, R.id.back_decline, "field 'mBackDeclineImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopListIngredientRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackValidateImageView = null;
    target.mBackDeclineImageView = null;

    // Own fields are cleared before super.unbind, the reverse of construction, and a second call
    // throws here before the parent is reached.
    super.unbind();
  }
}
