/*
 * Connects PlaylistProfileFragment's annotated view fields to views found in the given layout, and
 * sends clicks on the user row to clickUser. The constructor looks up each view by id and fails if
 * a view is absent or has the wrong type. unbind later clears the same fields and the click
 * listener.
 */
package com.landania.youmiam.ui.fragment.Profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;

public class PlaylistProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private PlaylistProfileFragment target;

  /**
   * Kept so that unbind can remove the click listener even though the fragment's own field is
   * nulled first.
   */
  private View linearLayoutUserView;

  @UiThread
  public PlaylistProfileFragment_ViewBinding(final PlaylistProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.CollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRelativeLayoutHeader = Utils.findRequiredView(source, R.id.RelativeLayoutHeader, "field 'mRelativeLayoutHeader'");
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.EditTextTitle, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mEditTextDescription'", EditText.class);
    target.mImageViewCover = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mImageViewCover'", ImageView.class);
    target.mContent = Utils.findRequiredView(source, R.id.Content, "field 'mContent'");
    // The user row is both a field and a click target, so it is stored both on the fragment and
    // here.
    view = Utils.findRequiredView(source, R.id.LinearLayoutUser, "field 'mLinearLayoutUser' and method 'clickUser'");
    target.mLinearLayoutUser = view;
    linearLayoutUserView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap opens
    // the author's profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUser();
      }
    });
    target.mImageViewProfil = Utils.findRequiredViewAsType(source, R.id.ImageViewProfil, "field 'mImageViewProfil'", ImageView.class);
    target.mTextViewUsername = Utils.findRequiredViewAsType(source, R.id.TextViewUsername, "field 'mTextViewUsername'", TextView.class);
    target.mProgressBarWithMessageLayout = Utils.findRequiredViewAsType(source, R.id.ProgressBarWithMessageLayout, "field 'mProgressBarWithMessageLayout'", ProgressBarWithMessageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistProfileFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mRelativeLayoutHeader = null;
    target.mEditTextTitle = null;
    target.mEditTextDescription = null;
    target.mImageViewCover = null;
    target.mContent = null;
    target.mLinearLayoutUser = null;
    target.mImageViewProfil = null;
    target.mTextViewUsername = null;
    target.mProgressBarWithMessageLayout = null;

    // Removing the listener drops its reference back to the fragment.
    linearLayoutUserView.setOnClickListener(null);
    linearLayoutUserView = null;
  }
}
