/*
 * Connects DeliveryAddressFragment to its inflated layout. The constructor looks up each required
 * view by id, fills the fragment's two view fields, and installs debouncing click listeners that
 * forward to the fragment's four click handlers. unbind undoes all of this. Clickable views are
 * kept in the Ref fields so that unbind can remove their listeners.
 */
package com.landania.youmiam.ui.Delivery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ivankocijan.magicviews.views.MagicTextView;
import com.landania.youmiam.R;

public class DeliveryAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private DeliveryAddressFragment target;

  private View previousAddressViewRef;
  private View addAddressViewRef;
  private View deliveryButtonImageRef;
  private View deliveryButtonRef;

  @UiThread
  public DeliveryAddressFragment_ViewBinding(final DeliveryAddressFragment target, View source) {
    this.target = target;

    View view;
    // One view supplies both the previousAddressView field and the previousAddressViewClick
    // listener. The description string names both in the exception thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.previousAddressView, "field 'previousAddressView' and method 'previousAddressViewClick'");
    target.previousAddressView = Utils.castView(view, R.id.previousAddressView, "field 'previousAddressView'", TextView.class);
    previousAddressViewRef = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousAddressViewClick();
      }
    });
    // currentAddressView only needs a typed lookup because it has no click handler.
    target.currentAddressView = Utils.findRequiredViewAsType(source, R.id.currentAddressView, "field 'currentAddressView'", MagicTextView.class);
    view = Utils.findRequiredView(source, R.id.addAddressView, "method 'addAddressViewClick'");
    addAddressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddressViewClick();
      }
    });
    // deliveryButtonImage and deliveryButton both end in the fragment's deliveryButtonClick.
    view = Utils.findRequiredView(source, R.id.deliveryButtonImage, "method 'deliveryButtonImageClick'");
    deliveryButtonImageRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryButton, "method 'deliveryButtonClick'");
    deliveryButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable after the field is cleared.
    DeliveryAddressFragment target = this.target;
    // Calling unbind a second time throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousAddressView = null;
    target.currentAddressView = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the fragment.
    previousAddressViewRef.setOnClickListener(null);
    previousAddressViewRef = null;
    addAddressViewRef.setOnClickListener(null);
    addAddressViewRef = null;
    deliveryButtonImageRef.setOnClickListener(null);
    deliveryButtonImageRef = null;
    deliveryButtonRef.setOnClickListener(null);
    deliveryButtonRef = null;
  }
}
