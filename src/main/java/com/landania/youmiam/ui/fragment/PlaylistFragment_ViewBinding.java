/*
 * Binds each annotated view field of PlaylistFragment to the view with the matching id under the
 * root passed to the constructor, and unbind clears those fields again. The required lookups fail
 * when a view is missing or has the wrong type, and they quote the field name in the message.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landania.youmiam.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  @UiThread
  public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
    // The target is kept so that unbind knows which fragment to clear; setting it to null
    // afterwards marks the binding as spent.
    this.target = target;

    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.CollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Plain View fields use findRequiredView, which does no type check.
    target.mRelativeLayoutHeader = Utils.findRequiredView(source, R.id.RelativeLayoutHeader, "field 'mRelativeLayoutHeader'");
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mTextViewDescription'", TextView.class);
    target.mImageViewCover = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mImageViewCover'", ImageView.class);
    target.mContent = Utils.findRequiredView(source, R.id.Content, "field 'mContent'");
    target.mAuthorImageView = Utils.findRequiredViewAsType(source, R.id.authorImageView, "field 'mAuthorImageView'", ImageView.class);
    target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.authorTextView, "field 'mAuthorTextView'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.followButton, "field 'mFollowButton'", Button.class);
    target.mAuthorView = Utils.findRequiredView(source, R.id.authorView, "field 'mAuthorView'");
    target.mFollowersTextView = Utils.findRequiredViewAsType(source, R.id.followersTextView, "field 'mFollowersTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    // unbind can succeed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree once that view is
    // torn down.
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mRelativeLayoutHeader = null;
    target.mTextViewTitle = null;
    target.mTextViewDescription = null;
    target.mImageViewCover = null;
    target.mContent = null;
    target.mAuthorImageView = null;
    target.mAuthorTextView = null;
    target.mFollowButton = null;
    target.mAuthorView = null;
    target.mFollowersTextView = null;
  }
}
