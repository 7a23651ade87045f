/*
 * Finds the cell's label and value TextViews in a source view and nulls them on unbind, which may
 * be called only once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class PageBasketView_ViewBinding implements Unbinder {
  private PageBasketView target;

  @UiThread
  public PageBasketView_ViewBinding(PageBasketView target) {
    // Binds against the cell's own view tree.
    this(target, target);
  }

  @UiThread
  public PageBasketView_ViewBinding(PageBasketView target, View source) {
    this.target = target;

    // These lookups are required and type-checked, so a missing id or a view that is not a
    // TextView throws during binding.
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.view_recipe_page_cooking_label_tv, "field 'mLabelTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.view_recipe_page_cooking_info_tv, "field 'mInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageBasketView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTv = null;
    target.mInfoTv = null;
  }
}
