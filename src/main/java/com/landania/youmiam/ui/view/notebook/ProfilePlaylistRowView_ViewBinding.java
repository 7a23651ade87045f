/*
 * Wires a ProfilePlaylistRowView to its layout: the constructor finds the label, username and
 * image views by id in the source view and stores them in the row's fields, and unbind clears them
 * again.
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

public class ProfilePlaylistRowView_ViewBinding implements Unbinder {
  private ProfilePlaylistRowView target;

  @UiThread
  public ProfilePlaylistRowView_ViewBinding(ProfilePlaylistRowView target) {
    // Uses the row itself as the view to search.
    this(target, target);
  }

  @UiThread
  public ProfilePlaylistRowView_ViewBinding(ProfilePlaylistRowView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or has another type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.grid_item_label, "field 'textView'", TextView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.grid_item_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePlaylistRowView target = this.target;
    // A second unbind fails, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.usernameTextView = null;
    target.imageView = null;
  }
}
