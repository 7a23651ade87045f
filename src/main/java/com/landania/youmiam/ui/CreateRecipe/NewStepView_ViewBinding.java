/*
 * Wires the click on the new-step tile's create_step_cell to NewStepView.viewClick and removes
 * that listener on unbind. The one-argument constructor searches the target view itself, and a
 * missing id throws during lookup.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class NewStepView_ViewBinding implements Unbinder {
  private NewStepView target;

  private View createStepCellView;

  @UiThread
  public NewStepView_ViewBinding(NewStepView target) {
    this(target, target);
  }

  @UiThread
  public NewStepView_ViewBinding(final NewStepView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_step_cell, "method 'viewClick'");
    // Kept so unbind can detach the listener later.
    createStepCellView = view;
    // The debouncing listener drops further clicks until its reset runs on the main thread, so a
    // rapid double tap reaches viewClick once.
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
    NewStepView target = this.target;
    // unbind may run only once; a second call throws because target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    createStepCellView.setOnClickListener(null);
    createStepCellView = null;
  }
}
