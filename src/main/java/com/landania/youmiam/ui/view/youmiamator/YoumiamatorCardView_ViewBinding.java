/*
 * Fills the eight view fields of a YoumiamatorCardView from a source view and nulls them again on
 * unbind. The one-argument constructor uses the card itself as the source, which is the layout
 * root once init has inflated into it.
 */
package com.landania.youmiam.ui.view.youmiamator;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class YoumiamatorCardView_ViewBinding implements Unbinder {
  private YoumiamatorCardView target;

  @UiThread
  public YoumiamatorCardView_ViewBinding(YoumiamatorCardView target) {
    this(target, target);
  }

  @UiThread
  public YoumiamatorCardView_ViewBinding(YoumiamatorCardView target, View source) {
    this.target = target;

    // The two layout containers are looked up as plain View and accept any view type, while the
    // other six must match their declared class or the lookup throws.
    target.mLayoutPhoto = Utils.findRequiredView(source, R.id.LayoutPhoto, "field 'mLayoutPhoto'");
    target.mImageViewPhoto = Utils.findRequiredViewAsType(source, R.id.ImageViewPhoto, "field 'mImageViewPhoto'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewSubtitle = Utils.findRequiredViewAsType(source, R.id.TextViewSubtitle, "field 'mTextViewSubtitle'", TextView.class);
    target.mLayoutInter = Utils.findRequiredView(source, R.id.LayoutInter, "field 'mLayoutInter'");
    target.mTextViewInter = Utils.findRequiredViewAsType(source, R.id.TextViewInter, "field 'mTextViewInter'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextViewFrontColor = Utils.findRequiredViewAsType(source, R.id.TextViewFrontColor, "field 'mTextViewFrontColor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoumiamatorCardView target = this.target;
    // Guards against a double unbind: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the card's update and color methods would fail on them, so no
    // card method may run after unbind.
    target.mLayoutPhoto = null;
    target.mImageViewPhoto = null;
    target.mTextViewTitle = null;
    target.mTextViewSubtitle = null;
    target.mLayoutInter = null;
    target.mTextViewInter = null;
    target.mProgressBar = null;
    target.mTextViewFrontColor = null;
  }
}
