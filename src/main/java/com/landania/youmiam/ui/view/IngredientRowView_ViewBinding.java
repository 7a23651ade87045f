/*
 * Fills the four child-view fields of an IngredientRowView from its hierarchy and clears them on
 * unbind. Every lookup is required, so the row layout must contain picture, name, quantities and
 * texts_view with matching widget types. unbind throws if the bindings were already cleared.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class IngredientRowView_ViewBinding implements Unbinder {
  private IngredientRowView target;

  @UiThread
  public IngredientRowView_ViewBinding(IngredientRowView target) {
    // Uses the row itself as the search root.
    this(target, target);
  }

  @UiThread
  public IngredientRowView_ViewBinding(IngredientRowView target, View source) {
    this.target = target;

    // A missing ID or a wrong widget type throws here, before the row can be configured.
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPictureImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mQuantitiesTextView = Utils.findRequiredViewAsType(source, R.id.quantities, "field 'mQuantitiesTextView'", TextView.class);
    target.mTextViewsLayout = Utils.findRequiredViewAsType(source, R.id.texts_view, "field 'mTextViewsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IngredientRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the one-shot check work.
    this.target = null;

    target.mPictureImageView = null;
    target.mNameTextView = null;
    target.mQuantitiesTextView = null;
    target.mTextViewsLayout = null;
  }
}
