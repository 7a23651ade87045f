/*
 * Connects a CreateStepView to the child views of its layout and routes their clicks back to it,
 * then undoes that wiring on unbind. The constructor looks up each required view by id inside
 * source, assigns the typed ones to the target's fields and keeps the two clickable ones so that
 * unbind can detach their listeners. unbind clears the target's fields and both listeners, and may
 * run only once per binding.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class CreateStepView_ViewBinding implements Unbinder {
  private CreateStepView target;

  private View closeButtonView;

  private View createStepCellView;

  @UiThread
  public CreateStepView_ViewBinding(CreateStepView target) {
    // Uses the target itself as the root to search, so every id must be found inside the target's
    // own inflated layout.
    this(target, target);
  }

  @UiThread
  public CreateStepView_ViewBinding(final CreateStepView target, View source) {
    this.target = target;

    View view;
    // The close button both fills a field and gets a click handler, so one lookup feeds the cast
    // and the listener; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButtonTextView' and method 'stepViewCloseClicked'");
    target.mCloseButtonTextView = Utils.castView(view, R.id.close_button, "field 'mCloseButtonTextView'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepViewCloseClicked();
      }
    });
    target.mNbStepTextView = Utils.findRequiredViewAsType(source, R.id.nb_step_text_view, "field 'mNbStepTextView'", TextView.class);
    target.mIngredientsGridView = Utils.findRequiredViewAsType(source, R.id.ingredients_grid_view, "field 'mIngredientsGridView'", RecyclerView.class);
    target.mDescriptionStepTextView = Utils.findRequiredViewAsType(source, R.id.description_step_text_view, "field 'mDescriptionStepTextView'", TextView.class);
    // This cell is looked up only for its click handler and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.create_step_cell, "method 'viewClick'");
    createStepCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStepView target = this.target;
    // A second call throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButtonTextView = null;
    target.mNbStepTextView = null;
    target.mIngredientsGridView = null;
    target.mDescriptionStepTextView = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the old target.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    createStepCellView.setOnClickListener(null);
    createStepCellView = null;
  }
}
