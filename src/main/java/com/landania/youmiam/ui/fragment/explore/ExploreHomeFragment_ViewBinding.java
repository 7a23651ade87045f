/*
 * Binds the four annotated views of an ExploreHomeFragment and attaches debounced click listeners
 * that call clickSearchRecipes and clickSearchUser. The clickable views are kept in fields so
 * unbind can detach their listeners as well as null the target's fields.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class ExploreHomeFragment_ViewBinding implements Unbinder {
  private ExploreHomeFragment target;

  /**
   * Kept only so unbind can remove the listener set on the search field.
   */
  private View view7f0a0329;

  private View view7f0a032b;

  @UiThread
  public ExploreHomeFragment_ViewBinding(final ExploreHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerViewCategories, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchField, "field 'mSearchField' and method 'clickSearchRecipes'");
    target.mSearchField = Utils.castView(view, R.id.searchField, "field 'mSearchField'", LinearLayout.class);
    view7f0a0329 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens autocomplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchRecipes();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchUsersButton, "field 'msearchUsersButton' and method 'clickSearchUser'");
    target.msearchUsersButton = Utils.castView(view, R.id.searchUsersButton, "field 'msearchUsersButton'", Button.class);
    view7f0a032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchUser();
      }
    });
    target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.SearchHints, "field 'mSearchHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreHomeFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchField = null;
    target.msearchUsersButton = null;
    target.mSearchHint = null;

    // Removing the listeners drops their references to the target, and nulling the fields releases
    // the views.
    view7f0a0329.setOnClickListener(null);
    view7f0a0329 = null;
    view7f0a032b.setOnClickListener(null);
    view7f0a032b = null;
  }
}
