/*
 * Binds the five text and image views of a PlaylistView by id and routes clicks on the card
 * content view to its cardClick method. It keeps the card view so unbind can remove the listener;
 * unbind clears every bound field, and a second unbind throws.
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

public class PlaylistView_ViewBinding implements Unbinder {
  private PlaylistView target;

  private View cardContentView;

  @UiThread
  public PlaylistView_ViewBinding(PlaylistView target) {
    // With one argument, the target view itself is the root that is searched for children.
    this(target, target);
  }

  @UiThread
  public PlaylistView_ViewBinding(final PlaylistView target, View view) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(view, R.id.username, "field 'mUsernameTextView'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(view, R.id.description, "field 'mDescTextView'", TextView.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(view, R.id.background, "field 'mBackgroundImageView'", ImageView.class);
    target.mLogoImageView = Utils.findRequiredViewAsType(view, R.id.logo, "field 'mLogoImageView'", ImageView.class);
    // PlaylistView has no field for the card view; it is kept here only so unbind can remove the
    // listener, and the lookup throws if the layout lacks it.
    view = Utils.findRequiredView(view, R.id.CardViewContent, "method 'cardClick'");
    cardContentView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mUsernameTextView = null;
    target.mDescTextView = null;
    target.mBackgroundImageView = null;
    target.mLogoImageView = null;

    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
