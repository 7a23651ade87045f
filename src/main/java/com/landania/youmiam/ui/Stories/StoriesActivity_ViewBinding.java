/*
 * Connects StoriesActivity's progress view, image view and close button to views found under a
 * root view, and undoes that wiring on unbind.
 */
package com.landania.youmiam.ui.Stories;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class StoriesActivity_ViewBinding implements Unbinder {
  private StoriesActivity target;

  private View closeButtonView;

  public StoriesActivity_ViewBinding(final StoriesActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is not in the layout; the description string names the
    // field or method in that error.
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.storiesProgressView, "field 'storiesProgressView'", StoriesProgressView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClick'");
    closeButtonView = view;
    // The debouncing listener drops rapid repeat taps, so closeButtonClick is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoriesActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesProgressView = null;
    target.imageView = null;

    // The listener is removed before the view reference is dropped, so the button no longer calls
    // into the activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
