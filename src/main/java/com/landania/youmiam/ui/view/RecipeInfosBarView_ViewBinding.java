/*
 * Binds RecipeInfosBarView's three labels and two icons with ButterKnife and routes label clicks
 * back to the view. Each label is looked up once, cast to TextView, and stored both on the target
 * and in a field here. It is given a DebouncingOnClickListener that calls commentButtonClick,
 * addButtonClick or miamButtonClick. The icons get no click handling. unbind clears all five
 * fields, removes the three click listeners, and throws if called a second time.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class RecipeInfosBarView_ViewBinding implements Unbinder {
  private RecipeInfosBarView target;

  private View commentButtonView;

  private View addButtonView;

  private View miamButtonView;

  @UiThread
  public RecipeInfosBarView_ViewBinding(RecipeInfosBarView target) {
    this(target, target);
  }

  @UiThread
  public RecipeInfosBarView_ViewBinding(RecipeInfosBarView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // the layout; castView does the same when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.TextViewComment, "field 'mTextViewComment' and method 'commentButtonClick'");
    target.mTextViewComment = Utils.castView(view, R.id.TextViewComment, "field 'mTextViewComment'", TextView.class);
    // The view reference is kept here because unbind nulls the target's fields before it removes
    // the listeners.
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentButtonClick();
      }
    });
    // Icons are bound only as fields; taps on them reach no handler from this binding.
    target.mImageViewRoundCommentAdd = Utils.findRequiredViewAsType(source, R.id.ImageViewRoundCommentAdd, "field 'mImageViewRoundCommentAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.TextViewAdd, "field 'mTextViewAdd' and method 'addButtonClick'");
    target.mTextViewAdd = Utils.castView(view, R.id.TextViewAdd, "field 'mTextViewAdd'", TextView.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClick();
      }
    });
    target.mImageViewRoundAddMiams = Utils.findRequiredViewAsType(source, R.id.ImageViewRoundAddMiams, "field 'mImageViewRoundAddMiams'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.TextViewMiams, "field 'mTextViewMiams' and method 'miamButtonClick'");
    target.mTextViewMiams = Utils.castView(view, R.id.TextViewMiams, "field 'mTextViewMiams'", TextView.class);
    miamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.miamButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeInfosBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewComment = null;
    target.mImageViewRoundCommentAdd = null;
    target.mTextViewAdd = null;
    target.mImageViewRoundAddMiams = null;
    target.mTextViewMiams = null;

    // The anonymous listeners capture target, so removing them releases their hold on the view
    // once unbind has run.
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    miamButtonView.setOnClickListener(null);
    miamButtonView = null;
  }
}
