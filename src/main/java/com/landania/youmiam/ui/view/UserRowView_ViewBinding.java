/*
 * Wires a UserRowView to its layout by assigning four required view fields and one optional
 * sponsored badge by id. It also attaches click listeners that call followUser and
 * showProfilClick. The two clickable views are kept in fields so that unbind can detach their
 * listeners after it has nulled the target's view fields.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class UserRowView_ViewBinding implements Unbinder {
  private UserRowView target;

  /**
   * Holds the follow button so that unbind can remove its click listener.
   */
  private View view7f0a0224;

  /**
   * Holds the content area so that unbind can remove its click listener.
   */
  private View view7f0a0066;

  @UiThread
  public UserRowView_ViewBinding(UserRowView target) {
    this(target, target);
  }

  @UiThread
  public UserRowView_ViewBinding(final UserRowView target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.row_find_friend_tv, "field 'titleTV'", TextView.class);
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPictureImageView'", ImageView.class);
    // Looked up once as a plain View, because the same view is cast into mFollowButton and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowButton' and method 'followUser'");
    target.mFollowButton = Utils.castView(view, R.id.follow_btn, "field 'mFollowButton'", TextView.class);
    view7f0a0224 = view;
    // DebouncingOnClickListener ignores clicks that repeat too quickly before it passes the click
    // on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUser();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // Optional lookup: mSponsoredView becomes null instead of throwing when the layout lacks this
    // id.
    target.mSponsoredView = Utils.findOptionalViewAsType(source, R.id.sponsoredView, "field 'mSponsoredView'", ImageView.class);
    // The content area has no field on the target and is looked up only so its click listener can
    // be attached.
    view = Utils.findRequiredView(source, R.id.LinearLayoutContent, "method 'showProfilClick'");
    view7f0a0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProfilClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRowView target = this.target;
    // Setting the target to null first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.mPictureImageView = null;
    target.mFollowButton = null;
    target.mProgressBar = null;
    target.mSponsoredView = null;

    // Removing the listeners drops the anonymous listener objects, which capture target.
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;
    view7f0a0066.setOnClickListener(null);
    view7f0a0066 = null;
  }
}
