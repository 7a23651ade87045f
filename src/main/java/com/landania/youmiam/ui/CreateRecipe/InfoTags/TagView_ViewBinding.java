/*
 * Looks up the chip's three child views by id and wires the two click handlers. unbind removes
 * both click listeners and clears the fields.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class TagView_ViewBinding implements Unbinder {
  private TagView target;

  private View tagNameTextViewClickView;
  private View closeTextViewClickView;

  @UiThread
  public TagView_ViewBinding(TagView target) {
    // The chip is its own root view, so it is used as the source for the lookups.
    this(target, target);
  }

  @UiThread
  public TagView_ViewBinding(final TagView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.tagNameTextView, "field 'tagNameTextView' and method 'tagNameClick'");
    target.tagNameTextView = Utils.castView(view, R.id.tagNameTextView, "field 'tagNameTextView'", TextView.class);
    // The view is kept so that unbind can detach its click listener.
    tagNameTextViewClickView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before tagNameClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagNameClick();
      }
    });
    // A plain View, so no cast is needed.
    target.roundedView = Utils.findRequiredView(source, R.id.roundedView, "field 'roundedView'");
    view = Utils.findRequiredView(source, R.id.closeTextView, "field 'closeTextView' and method 'closeClick'");
    target.closeTextView = Utils.castView(view, R.id.closeTextView, "field 'closeTextView'", TextView.class);
    closeTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagView target = this.target;
    // Clearing the target first means that any later call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagNameTextView = null;
    target.roundedView = null;
    target.closeTextView = null;

    // Detaching the listeners stops them from calling into the unbound chip.
    tagNameTextViewClickView.setOnClickListener(null);
    tagNameTextViewClickView = null;
    closeTextViewClickView.setOnClickListener(null);
    closeTextViewClickView = null;
  }
}
