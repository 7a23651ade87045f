/*
 * Looks up the title text and the user picture of a TagUserView by id, both required, and nulls
 * them on unbind.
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

public class TagUserView_ViewBinding implements Unbinder {
  private TagUserView target;

  @UiThread
  public TagUserView_ViewBinding(TagUserView target) {
    // The one-argument form uses the view as its own search root.
    this(target, target);
  }

  @UiThread
  public TagUserView_ViewBinding(TagUserView target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.row_find_friend_tv, "field 'titleTV'", TextView.class);
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPictureImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagUserView target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.mPictureImageView = null;
  }
}
