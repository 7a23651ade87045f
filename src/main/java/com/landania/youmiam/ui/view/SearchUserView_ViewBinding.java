/*
 * Looks up the logo, title and subtitle views of a SearchUserView by id and stores them in its
 * fields, then nulls them on unbind so the view no longer holds them.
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

public class SearchUserView_ViewBinding implements Unbinder {
  private SearchUserView target;

  @UiThread
  public SearchUserView_ViewBinding(SearchUserView target) {
    // With no separate source, the target's own hierarchy is searched.
    this(target, target);
  }

  @UiThread
  public SearchUserView_ViewBinding(SearchUserView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted field name in the message.
    target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.ImageViewLogo, "field 'mImageViewLogo'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewSubTitle = Utils.findRequiredViewAsType(source, R.id.TextViewSubTitle, "field 'mTextViewSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserView target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw rather than touch
    // the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewLogo = null;
    target.mTextViewTitle = null;
    target.mTextViewSubTitle = null;
  }
}
