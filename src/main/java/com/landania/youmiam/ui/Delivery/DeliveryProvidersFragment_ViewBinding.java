/*
 * Connects DeliveryProvidersFragment to its inflated layout. The constructor fills the fragment's
 * six view fields from required lookups and sets debouncing click listeners on the two delivery
 * buttons, both of which lead to deliveryButtonClick. unbind clears the fields and listeners, and
 * a second call throws IllegalStateException.
 */
package com.landania.youmiam.ui.Delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class DeliveryProvidersFragment_ViewBinding implements Unbinder {
  private DeliveryProvidersFragment target;

  /**
   * Only the two clickable views are kept, because only they have listeners that unbind must
   * remove.
   */
  private View deliveryButtonImageRef;
  private View deliveryButtonRef;

  @UiThread
  public DeliveryProvidersFragment_ViewBinding(final DeliveryProvidersFragment target,
      View source) {
    this.target = target;

    View view;
    // Each view must exist in the layout with the stated type; otherwise the lookup throws with
    // the quoted field name.
    target.providersRecyclerView = Utils.findRequiredViewAsType(source, R.id.providersRecyclerView, "field 'providersRecyclerView'", RecyclerView.class);
    target.missingIngredientsView = Utils.findRequiredViewAsType(source, R.id.missingIngredientsView, "field 'missingIngredientsView'", LinearLayout.class);
    target.missingIngredientsList = Utils.findRequiredViewAsType(source, R.id.missingIngredientsList, "field 'missingIngredientsList'", RecyclerView.class);
    target.missingIngredientsProviderLogo = Utils.findRequiredViewAsType(source, R.id.missingIngredientsProviderLogo, "field 'missingIngredientsProviderLogo'", ImageView.class);
    target.closeMissingIngredient = Utils.findRequiredViewAsType(source, R.id.closeMissingIngredient, "field 'closeMissingIngredient'", ImageView.class);
    target.missingIngredientsProviderText = Utils.findRequiredViewAsType(source, R.id.missingIngredientsProviderText, "field 'missingIngredientsProviderText'", TextView.class);
    // The image and the button forward to separate fragment methods, but deliveryButtonImageClick
    // only calls deliveryButtonClick.
    view = Utils.findRequiredView(source, R.id.deliveryButtonImage, "method 'deliveryButtonImageClick'");
    deliveryButtonImageRef = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, so a double tap does not open two dialogs.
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
    // A local copy keeps the fragment reachable while this.target is cleared.
    DeliveryProvidersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the old views from the fragment.
    target.providersRecyclerView = null;
    target.missingIngredientsView = null;
    target.missingIngredientsList = null;
    target.missingIngredientsProviderLogo = null;
    target.closeMissingIngredient = null;
    target.missingIngredientsProviderText = null;

    // Listeners are removed first, so the views stop calling into the fragment after unbinding.
    deliveryButtonImageRef.setOnClickListener(null);
    deliveryButtonImageRef = null;
    deliveryButtonRef.setOnClickListener(null);
    deliveryButtonRef = null;
  }
}
