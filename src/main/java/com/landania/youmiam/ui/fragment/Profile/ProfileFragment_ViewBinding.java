/*
 * Connects the profile screen's layout to the fragment: the constructor looks up each view in
 * `source` by id, stores it in the matching field of `target`, and attaches click listeners to two
 * of them. Those listeners forward taps to `followClick` and `websiteClick`. `unbind` reverses
 * this by nulling every field and detaching both listeners. It must run at most once per binding.
 */
package com.landania.youmiam.ui.fragment.Profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;
import com.landania.youmiam.ui.view.tab.layout.ProfileSlidingTabLayout;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind` and checked there, so a second `unbind` call fails instead of running
   * twice.
   */
  private ProfileFragment target;

  /**
   * Kept only so `unbind` can detach the click listener; the fragment's field holds the same view.
   */
  private View profilePictureAddView;

  private View websiteView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.CollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Looked up as a plain `View` and cast separately because the same view also needs a listener.
    // The description names both the field and the method so a missing-id error points at each
    // use.
    view = Utils.findRequiredView(source, R.id.profil_picture_add, "field 'mProfilePictureAddTextView' and method 'followClick'");
    target.mProfilePictureAddTextView = Utils.castView(view, R.id.profil_picture_add, "field 'mProfilePictureAddTextView'", TextView.class);
    profilePictureAddView = view;
    // Butter Knife's debouncing listener drops taps that arrive before its posted reset runs, so a
    // quick double tap calls `followClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followClick();
      }
    });
    target.mProfilePictureImageView = Utils.findRequiredViewAsType(source, R.id.profil_picture, "field 'mProfilePictureImageView'", ImageView.class);
    target.mTextViewFollowersFollowings = Utils.findRequiredViewAsType(source, R.id.TextViewFollowersFollowings, "field 'mTextViewFollowersFollowings'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_user, "field 'mNameTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TextViewWebsite, "field 'mWebTv' and method 'websiteClick'");
    target.mWebTv = Utils.castView(view, R.id.TextViewWebsite, "field 'mWebTv'", TextView.class);
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.websiteClick();
      }
    });
    // Bound as a plain `View`, so no type check is made, unlike the other lookups.
    target.mRelativeLayoutHeader = Utils.findRequiredView(source, R.id.RelativeLayoutHeader, "field 'mRelativeLayoutHeader'");
    target.mHeaderContainerView = Utils.findRequiredViewAsType(source, R.id.profile_header_container, "field 'mHeaderContainerView'", ViewGroup.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.brand_cover_image, "field 'mCoverImageView'", ImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.SlidingTabLayout, "field 'mTabs'", ProfileSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRelativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.RelativeLayoutContent, "field 'mRelativeLayoutContent'", RelativeLayout.class);
    target.mProgressBarWithMessageLayout = Utils.findRequiredViewAsType(source, R.id.ProgressBarWithMessageLayout, "field 'mProgressBarWithMessageLayout'", ProgressBarWithMessageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against a double `unbind`; the first call nulled `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so that a call made during the teardown also sees the
    // cleared state.
    this.target = null;

    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mProfilePictureAddTextView = null;
    target.mProfilePictureImageView = null;
    target.mTextViewFollowersFollowings = null;
    target.mNameTv = null;
    target.mDescriptionTv = null;
    target.mWebTv = null;
    target.mRelativeLayoutHeader = null;
    target.mHeaderContainerView = null;
    target.mCoverImageView = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mRelativeLayoutContent = null;
    target.mProgressBarWithMessageLayout = null;

    // Detaching the listeners drops the anonymous classes that capture `target`, so the views no
    // longer reference the fragment.
    profilePictureAddView.setOnClickListener(null);
    profilePictureAddView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
  }
}
