/*
 * Connects RecipeCommentView to its inflated child with ButterKnife. The constructor looks up
 * TextViewComment in the source view and stores it in mTextViewComment, and unbind clears that
 * field again.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class RecipeCommentView_ViewBinding implements Unbinder {
  private RecipeCommentView target;

  @UiThread
  public RecipeCommentView_ViewBinding(RecipeCommentView target) {
    this(target, target);
  }

  @UiThread
  public RecipeCommentView_ViewBinding(RecipeCommentView target, View source) {
    this.target = target;

    target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.TextViewComment, "field 'mTextViewComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeCommentView target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewComment = null;
  }
}
