/*
 * Binds the four views of the recipe card layout into a RecipePageFragment by id and clears them
 * again on unbind. Every lookup is required, so construction throws if the layout lacks one of
 * them.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class RecipePageFragment_ViewBinding implements Unbinder {
  private RecipePageFragment target;

  @UiThread
  public RecipePageFragment_ViewBinding(RecipePageFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ImageView, "field 'mImageView'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mImageViewAuthor = Utils.findRequiredViewAsType(source, R.id.ImageViewAuthor, "field 'mImageViewAuthor'", ImageView.class);
    target.mTextViewAuthor = Utils.findRequiredViewAsType(source, R.id.TextViewAuthor, "field 'mTextViewAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A binding can be cleared only once. The target is taken and nulled first, so a second call
    // throws before any field is touched.
    RecipePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewTitle = null;
    target.mImageViewAuthor = null;
    target.mTextViewAuthor = null;
  }
}
