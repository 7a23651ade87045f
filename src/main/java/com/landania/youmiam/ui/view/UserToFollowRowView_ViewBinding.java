/*
 * Binds a UserToFollowRowView by looking up all six view fields by id as required, including the
 * nested UserInfosBarView. The follow button and content area get click listeners that call
 * followUser and showProfilClick. unbind clears the fields and detaches both listeners, and it may
 * run only once.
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

public class UserToFollowRowView_ViewBinding implements Unbinder {
  private UserToFollowRowView target;

  /**
   * Holds the follow button so that unbind can remove its click listener.
   */
  private View view7f0a0224;

  /**
   * Holds the content area so that unbind can remove its click listener.
   */
  private View view7f0a0066;

  @UiThread
  public UserToFollowRowView_ViewBinding(UserToFollowRowView target) {
    this(target, target);
  }

  @UiThread
  public UserToFollowRowView_ViewBinding(final UserToFollowRowView target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.row_find_friend_tv, "field 'titleTV'", TextView.class);
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPictureImageView'", ImageView.class);
    // Looked up once as a plain View so that the same view can be cast into mFollowButton and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowButton' and method 'followUser'");
    target.mFollowButton = Utils.castView(view, R.id.follow_btn, "field 'mFollowButton'", TextView.class);
    view7f0a0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUser();
      }
    });
    // Unlike the UserRowView binding, the badge is required here, so a layout without it fails at
    // bind time.
    target.mSponsoredView = Utils.findRequiredViewAsType(source, R.id.sponsoredView, "field 'mSponsoredView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // The nested view must be a UserInfosBarView, because the typed lookup fails for any other
    // class.
    target.mUserInfosBarView = Utils.findRequiredViewAsType(source, R.id.UserInfosBarView, "field 'mUserInfosBarView'", UserInfosBarView.class);
    // The content area has no field on the target and is looked up only to attach the profile
    // click listener.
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
    UserToFollowRowView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.mPictureImageView = null;
    target.mFollowButton = null;
    target.mSponsoredView = null;
    target.mProgressBar = null;
    target.mUserInfosBarView = null;

    // Removing both listeners releases the anonymous listener objects, which capture target.
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;
    view7f0a0066.setOnClickListener(null);
    view7f0a0066 = null;
  }
}
