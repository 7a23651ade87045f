/*
 * Fills AdvancedSearchRowView's badge and sort fields from the view's own hierarchy and clears
 * them on unbind. It binds fields only and sets no listeners.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds AdvancedSearchRowView's filter badge and sort label (written by hand, in the style of the
 * generated bindings).
 */
public class AdvancedSearchRowView_ViewBinding implements Unbinder {
  private AdvancedSearchRowView target;

  @UiThread
  public AdvancedSearchRowView_ViewBinding(AdvancedSearchRowView target) {
    // The view itself is the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public AdvancedSearchRowView_ViewBinding(AdvancedSearchRowView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView.
    target.mNbFiltersTextView = Utils.findRequiredViewAsType(source, R.id.NbFilters, "field 'mNbFiltersTextView'", TextView.class);
    target.mSortTextView = Utils.findRequiredViewAsType(source, R.id.SearchSortButtonText, "field 'mSortTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSearchRowView target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbFiltersTextView = null;
    target.mSortTextView = null;
  }
}
