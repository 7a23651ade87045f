/*
 * Assigns the image and text views found under a source view to a PlaylistPopupRowView's fields
 * and clears them on unbind, which may run only once.
 */
package com.landania.youmiam.ui.view.notebook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the cover and the name of a row of the notebook picker popup.
 */
public class PlaylistPopupRowView_ViewBinding implements Unbinder {
  private PlaylistPopupRowView target;

  @UiThread
  public PlaylistPopupRowView_ViewBinding(PlaylistPopupRowView target) {
    // The row is its own source, so its children are looked up under itself.
    this(target, target);
  }

  @UiThread
  public PlaylistPopupRowView_ViewBinding(PlaylistPopupRowView target, View source) {
    this.target = target;

    // Both ids are required: a layout missing either image or text makes the constructor throw.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistPopupRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
