/*
 * Finds the two tab labels, stores them in ShopListFragment's TextView fields, and gives each a
 * click listener that calls the matching tab handler. Each label is both a field and a click
 * target, so one lookup serves both. unbind clears those fields and removes the listeners.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the two tabs of the shopping list screen and routes their taps to ShopListFragment.
 */
public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  private View tabRecipesView;

  private View tabIngredientsView;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.TextViewShopListTabRecipes, "field 'mTabRecipesTextView' and method 'tabRecipesClick'");
    // castView throws if the found view is not a TextView; the plain View copy is kept for unbind.
    target.mTabRecipesTextView = Utils.castView(view, R.id.TextViewShopListTabRecipes, "field 'mTabRecipesTextView'", TextView.class);
    tabRecipesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabRecipesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewShopListTabIngredients, "field 'mTabIngredientsTextView' and method 'tabIngredientsClick'");
    target.mTabIngredientsTextView = Utils.castView(view, R.id.TextViewShopListTabIngredients, "field 'mTabIngredientsTextView'", TextView.class);
    tabIngredientsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabIngredientsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A second unbind throws here. The fragment's fields are cleared first, then the two listeners
    // are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRecipesTextView = null;
    target.mTabIngredientsTextView = null;

    tabRecipesView.setOnClickListener(null);
    tabRecipesView = null;
    tabIngredientsView.setOnClickListener(null);
    tabIngredientsView = null;
  }
}
