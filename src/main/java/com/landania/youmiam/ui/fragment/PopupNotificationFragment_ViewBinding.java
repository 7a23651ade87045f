/*
 * Connects a PopupNotificationFragment to its dialog layout. The constructor looks up the image,
 * title, body and button container by id under the given root view and stores them in the
 * fragment's fields, failing if any is missing or of the wrong type. unbind clears those fields
 * and the held fragment, and may succeed only once.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class PopupNotificationFragment_ViewBinding implements Unbinder {
  private PopupNotificationFragment target;

  @UiThread
  public PopupNotificationFragment_ViewBinding(PopupNotificationFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.popupImage, "field 'mImageView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'mTitleView'", TextView.class);
    target.mBodyView = Utils.findRequiredViewAsType(source, R.id.popupBody, "field 'mBodyView'", TextView.class);
    target.mButtonsView = Utils.findRequiredViewAsType(source, R.id.popupButtons, "field 'mButtonsView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupNotificationFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleView = null;
    target.mBodyView = null;
    target.mButtonsView = null;
  }
}
