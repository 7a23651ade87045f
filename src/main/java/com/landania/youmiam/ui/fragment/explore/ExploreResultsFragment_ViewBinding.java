/*
 * ButterKnife binding for the results fragment. The constructor first lets the superclass bind the
 * base list fields, then looks up the filter button, sort button, filter badge, sort label and
 * progress bar by id in the inflated root and assigns them to the fragment. unbind clears those
 * fields and then the superclass's, so that no view references are kept after the view is gone.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment_ViewBinding;

public class ExploreResultsFragment_ViewBinding extends AbstractRecyclerViewFragment_ViewBinding {
  private ExploreResultsFragment target;

  @UiThread
  public ExploreResultsFragment_ViewBinding(ExploreResultsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required, so a missing view or one of the wrong type makes binding fail with
    // the quoted field name.
    target.mSearchFilterButton = Utils.findRequiredViewAsType(source, R.id.SearchFilterButton, "field 'mSearchFilterButton'", LinearLayout.class);
    target.mSearchSortButton = Utils.findRequiredViewAsType(source, R.id.SearchSortButton, "field 'mSearchSortButton'", LinearLayout.class);
    target.mNbFiltersTextView = Utils.findRequiredViewAsType(source, R.id.NbFilters, "field 'mNbFiltersTextView'", TextView.class);
    target.mSortButtonView = Utils.findRequiredViewAsType(source, R.id.SearchSortButtonText, "field 'mSortButtonView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ExploreResultsFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchFilterButton = null;
    target.mSearchSortButton = null;
    target.mNbFiltersTextView = null;
    target.mSortButtonView = null;
    target.progressBar = null;

    // The superclass unbinds after this class, the reverse of the order used in the constructor.
    super.unbind();
  }
}
