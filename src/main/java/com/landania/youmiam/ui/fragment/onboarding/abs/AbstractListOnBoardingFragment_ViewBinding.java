/*
 * Binds the RecyclerView of the list onboarding steps into AbstractListOnBoardingFragment after
 * the superclass has bound the header, and clears it again in unbind before the base fields.
 */
package com.landania.youmiam.ui.fragment.onboarding.abs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the rules grid of the list steps on top of the header the base class binds.
 */
public class AbstractListOnBoardingFragment_ViewBinding extends AbstractOnBoardingFragment_ViewBinding {
  private AbstractListOnBoardingFragment target;

  @UiThread
  public AbstractListOnBoardingFragment_ViewBinding(AbstractListOnBoardingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the layout has no view with this id, or if that view is not
    // a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AbstractListOnBoardingFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
