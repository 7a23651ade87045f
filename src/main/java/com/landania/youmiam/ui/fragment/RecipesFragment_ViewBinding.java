/*
 * Binds the app bar and the three child-fragment containers of the recipes layout into a
 * RecipesFragment, all as required views, and clears them on unbind. RecipesFragment uses the
 * containers' ids to host its child fragments and the app bar as the parent for its inflated
 * toolbar.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class RecipesFragment_ViewBinding implements Unbinder {
  private RecipesFragment target;

  @UiThread
  public RecipesFragment_ViewBinding(RecipesFragment target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'", ViewGroup.class);
    target.mLayoutRecipesFeedFragment = Utils.findRequiredView(source, R.id.LayoutRecipesFeedFragment, "field 'mLayoutRecipesFeedFragment'");
    target.mLayoutSearchRecentFragment = Utils.findRequiredView(source, R.id.LayoutExploreRecentFragment, "field 'mLayoutSearchRecentFragment'");
    target.mLayoutSearchResultRecipeFragment = Utils.findRequiredView(source, R.id.LayoutSearchResultRecipeFragment, "field 'mLayoutSearchResultRecipeFragment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing them again.
    RecipesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mLayoutRecipesFeedFragment = null;
    target.mLayoutSearchRecentFragment = null;
    target.mLayoutSearchResultRecipeFragment = null;
  }
}
