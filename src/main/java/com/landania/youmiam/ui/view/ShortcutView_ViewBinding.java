/*
 * Fills a ShortcutView's title and image fields from views found by id under a source view, and
 * nulls them again on unbind, which can run only once.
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

public class ShortcutView_ViewBinding implements Unbinder {
  private ShortcutView target;

  @UiThread
  public ShortcutView_ViewBinding(ShortcutView target) {
    this(target, target);
  }

  @UiThread
  public ShortcutView_ViewBinding(ShortcutView target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of the wrong type throws, naming the field.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ImageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mTextViewTitle = null;
    target.mImageView = null;
  }
}
