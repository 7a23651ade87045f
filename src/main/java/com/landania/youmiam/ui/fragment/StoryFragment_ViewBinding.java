/*
 * Connects a StoryFragment to its inflated view. The constructor looks up each required child view
 * by id and stores it in the fragment's fields. It also attaches click listeners that call
 * goToDeeplink and closeButtonClick on the fragment. unbind undoes this by clearing the same
 * fields and removing both listeners, and a binding can be cleared only once.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  /**
   * Both buttons are kept here so unbind can still detach their listeners; the close button has no
   * field on the fragment at all.
   */
  private View goButtonView;
  private View closeButtonView;

  @UiThread
  public StoryFragment_ViewBinding(final StoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the description string names the field in that message.
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.storiesProgressView, "field 'storiesProgressView'", StoriesProgressView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_button, "field 'buttonView' and method 'goToDeeplink'");
    target.buttonView = view;
    goButtonView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current one
    // has been handled, so a quick double tap opens the deeplink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDeeplink();
      }
    });
    target.buttonTextView = Utils.findRequiredViewAsType(source, R.id.go_button_text, "field 'buttonTextView'", TextView.class);
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    // A second unbind call fails here instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesProgressView = null;
    target.imageView = null;
    target.buttonView = null;
    target.buttonTextView = null;
    target.reverse = null;
    target.skip = null;

    // Detaching the listeners stops the buttons from holding a reference to the fragment after
    // unbinding.
    goButtonView.setOnClickListener(null);
    goButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
