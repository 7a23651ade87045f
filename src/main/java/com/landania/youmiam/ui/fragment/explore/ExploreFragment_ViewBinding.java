/*
 * Connects each annotated view field of an ExploreFragment to the matching view in its inflated
 * layout and clears the fields again on unbind. The constructor looks up every id in the given
 * root view and fails if a view is missing or has the wrong type. unbind nulls the same ten fields
 * and may run only once.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.SearchToolbar;

public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    // Each lookup's message names the field, so a missing id in the layout points straight to the
    // field that needs it.
    target.mLayoutExploreHomeFragment = Utils.findRequiredViewAsType(source, R.id.LayoutExploreHomeFragment, "field 'mLayoutExploreHomeFragment'", ViewGroup.class);
    target.mLayoutExploreAutocompleteFragment = Utils.findRequiredViewAsType(source, R.id.LayoutExploreAutocompleteFragment, "field 'mLayoutExploreAutocompleteFragment'", ViewGroup.class);
    target.mLayoutExploreResultsFragment = Utils.findRequiredViewAsType(source, R.id.LayoutExploreResultsFragment, "field 'mLayoutExploreResultsFragment'", ViewGroup.class);
    target.mSearchToolbar = Utils.findRequiredViewAsType(source, R.id.SearchToolbar, "field 'mSearchToolbar'", SearchToolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mToolbarLayout'", AppBarLayout.class);
    target.mToolbarSearchLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayoutSearch, "field 'mToolbarSearchLayout'", AppBarLayout.class);
    target.mSearchAdwordView = Utils.findRequiredView(source, R.id.SearchAdword, "field 'mSearchAdwordView'");
    target.mSearchLayout = Utils.findRequiredView(source, R.id.SearchLayout, "field 'mSearchLayout'");
    target.mSearchAdwordTextView = Utils.findRequiredViewAsType(source, R.id.SearchAdwordText, "field 'mSearchAdwordTextView'", TextView.class);
    target.mSearchAdwordLogoView = Utils.findRequiredViewAsType(source, R.id.SearchAdwordLogo, "field 'mSearchAdwordLogoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected while the fragment instance itself
    // lives on.
    target.mLayoutExploreHomeFragment = null;
    target.mLayoutExploreAutocompleteFragment = null;
    target.mLayoutExploreResultsFragment = null;
    target.mSearchToolbar = null;
    target.mToolbarLayout = null;
    target.mToolbarSearchLayout = null;
    target.mSearchAdwordView = null;
    target.mSearchLayout = null;
    target.mSearchAdwordTextView = null;
    target.mSearchAdwordLogoView = null;
  }
}
