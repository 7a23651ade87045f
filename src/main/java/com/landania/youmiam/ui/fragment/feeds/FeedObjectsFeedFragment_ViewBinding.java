/*
 * Binds FeedObjectsFeedFragment's list after the base binding has run. The base constructor fills
 * the inherited field first, then this class stores the same view in the fragment's own field.
 * unbind clears that field before delegating to the base.
 */
package com.landania.youmiam.ui.fragment.feeds;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment_ViewBinding;

import im.ene.toro.widget.Container;

/**
 * Sets and clears the ButterKnife fields of FeedObjectsFeedFragment. The base class binds the list
 * as the inherited RecyclerView field; the fragment's own mRecyclerView hides that field, so the
 * same view is bound again here as the Container.
 */
public class FeedObjectsFeedFragment_ViewBinding extends AbstractRecyclerViewFragment_ViewBinding {
  private FeedObjectsFeedFragment target;

  @UiThread
  public FeedObjectsFeedFragment_ViewBinding(FeedObjectsFeedFragment target, View source) {
    super(target, source);
    this.target = target;

    // The view is checked against Container, so the list in the layout must be a Container or this
    // throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", Container.class);
  }

  @Override
  public void unbind() {
    FeedObjectsFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
