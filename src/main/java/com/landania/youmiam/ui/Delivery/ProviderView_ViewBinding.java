/*
 * Fills the two bound fields of a ProviderView with its logo image and missing-ingredients text
 * views, looked up by id in a source view. The one-argument constructor uses the target itself as
 * that source. unbind clears both fields and the stored target, so the binding can be released
 * only once.
 */
package com.landania.youmiam.ui.Delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class ProviderView_ViewBinding implements Unbinder {
  private ProviderView target;

  @UiThread
  public ProviderView_ViewBinding(ProviderView target) {
    this(target, target);
  }

  @UiThread
  public ProviderView_ViewBinding(ProviderView target, View source) {
    this.target = target;

    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageViewPicture, "field 'logoImageView'", ImageView.class);
    target.missingIngTextViex = Utils.findRequiredViewAsType(source, R.id.missingIng, "field 'missingIngTextViex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProviderView target = this.target;
    // A second unbind finds the target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.missingIngTextViex = null;
  }
}
