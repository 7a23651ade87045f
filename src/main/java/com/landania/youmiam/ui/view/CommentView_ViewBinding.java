/*
 * Binds CommentView's picture, comment text and date fields from the view's hierarchy and nulls
 * them on unbind. It sets no listeners, because the comment's links are spans set in configure.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the picture, comment text and date of a CommentView (written by hand, in the style of the
 * generated bindings).
 */
public class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  @UiThread
  public CommentView_ViewBinding(CommentView target) {
    // Looks the ids up in the CommentView itself.
    this(target, target);
  }

  @UiThread
  public CommentView_ViewBinding(CommentView target, View source) {
    this.target = target;

    // Throws IllegalStateException when an id is missing or the view has the wrong type.
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPictureImageView'", ImageView.class);
    target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.TextViewComment, "field 'mTextViewComment'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.TextViewDate, "field 'mTextViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureImageView = null;
    target.mTextViewComment = null;
    target.mTextViewDate = null;
  }
}
