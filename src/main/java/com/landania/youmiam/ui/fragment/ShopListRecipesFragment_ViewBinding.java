/*
 * Links ShopListRecipesFragment to its inflated layout: the constructor, called from
 * ButterKnife.bind in onCreateView, finds the list and the two delivery buttons by id, stores them
 * in the fragment's fields and routes each button's clicks to its handler. unbind reverses this by
 * nulling the fields and removing the listeners, and may run only once.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.landania.youmiam.R;

public class ShopListRecipesFragment_ViewBinding implements Unbinder {
  private ShopListRecipesFragment target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View deliveryButtonImageView;

  private View deliveryButtonView;

  @UiThread
  public ShopListRecipesFragment_ViewBinding(final ShopListRecipesFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails with the quoted description naming the field and method.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SwipeListView.class);
    view = Utils.findRequiredView(source, R.id.deliveryButtonImage, "field 'deliveryButtonImage' and method 'deliveryButtonImageClick'");
    target.deliveryButtonImage = Utils.castView(view, R.id.deliveryButtonImage, "field 'deliveryButtonImage'", ImageButton.class);
    deliveryButtonImageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryButton, "field 'deliveryButton' and method 'deliveryButtonClick'");
    target.deliveryButton = Utils.castView(view, R.id.deliveryButton, "field 'deliveryButton'", Button.class);
    deliveryButtonView = view;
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
    ShopListRecipesFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.deliveryButtonImage = null;
    target.deliveryButton = null;

    // Listeners are removed so the views no longer call into the fragment.
    deliveryButtonImageView.setOnClickListener(null);
    deliveryButtonImageView = null;
    deliveryButtonView.setOnClickListener(null);
    deliveryButtonView = null;
  }
}
