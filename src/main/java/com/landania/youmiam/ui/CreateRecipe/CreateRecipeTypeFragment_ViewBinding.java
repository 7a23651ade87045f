/*
 * Wires the type fragment to its layout. The constructor finds the back image, the six menu cells,
 * the dish-type label and the container by id, and casts the cells to YoumiamatorMenuCelluleView.
 * It gives each cell a debounced click listener that calls the matching fragment handler. Each
 * cell view is also kept in a private field so unbind can later detach its listener. This happens
 * after the fragment's fields are cleared and before the parent bindings are released.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.youmiamator.YoumiamatorMenuCelluleView;

public class CreateRecipeTypeFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private CreateRecipeTypeFragment target;

  /**
   * Raw views kept only so unbind can remove their click listeners.
   */
  private View cellMainDishView;
  private View cellSauceView;
  private View cellDrinksView;
  private View cellDessertView;
  private View cellAppetizerView;
  private View cellBrunchView;

  @UiThread
  public CreateRecipeTypeFragment_ViewBinding(final CreateRecipeTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.back_image_view, "field 'mBackImageView'", ImageView.class);
    View view;
    // One lookup serves both the field and the click binding, and the message names both uses, so
    // a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.cell_main_dish, "field 'mCellMainDish' and method 'cellMainDishClicked'");
    target.mCellMainDish = Utils.castView(view, R.id.cell_main_dish, "field 'mCellMainDish'", YoumiamatorMenuCelluleView.class);
    cellMainDishView = view;
    // The debouncing listener drops taps that arrive in quick succession after the first, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellMainDishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_sauce, "field 'mCellSauce' and method 'cellSauceClicked'");
    target.mCellSauce = Utils.castView(view, R.id.cell_sauce, "field 'mCellSauce'", YoumiamatorMenuCelluleView.class);
    cellSauceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellSauceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_drinks, "field 'mCellDrinks' and method 'cellDrinksClicked'");
    target.mCellDrinks = Utils.castView(view, R.id.cell_drinks, "field 'mCellDrinks'", YoumiamatorMenuCelluleView.class);
    cellDrinksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellDrinksClicked();
      }
    });
    // The dessert cell calls cellDessertsClicked, whose name differs from the cell's id.
    view = Utils.findRequiredView(source, R.id.cell_dessert, "field 'mCellDessert' and method 'cellDessertsClicked'");
    target.mCellDessert = Utils.castView(view, R.id.cell_dessert, "field 'mCellDessert'", YoumiamatorMenuCelluleView.class);
    cellDessertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellDessertsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_appetizer, "field 'mCellAppetizer' and method 'cellAppetizerClicked'");
    target.mCellAppetizer = Utils.castView(view, R.id.cell_appetizer, "field 'mCellAppetizer'", YoumiamatorMenuCelluleView.class);
    cellAppetizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellAppetizerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_brunch, "field 'mCellBrunch' and method 'cellBrunchClicked'");
    target.mCellBrunch = Utils.castView(view, R.id.cell_brunch, "field 'mCellBrunch'", YoumiamatorMenuCelluleView.class);
    cellBrunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellBrunchClicked();
      }
    });
    target.mDishTypeTextView = Utils.findRequiredViewAsType(source, R.id.dish_type_text_view, "field 'mDishTypeTextView'", TextView.class);
    // The container is kept as a plain View; the fragment only posts the animation on it and
    // passes it to RosetteButtons.
    target.mLayoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
  }

  @Override
  public void unbind() {
    CreateRecipeTypeFragment target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mCellMainDish = null;
    target.mCellSauce = null;
    target.mCellDrinks = null;
    target.mCellDessert = null;
    target.mCellAppetizer = null;
    target.mCellBrunch = null;
    target.mDishTypeTextView = null;
    target.mLayoutContainer = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // fragment, along with the stored view.
    cellMainDishView.setOnClickListener(null);
    cellMainDishView = null;
    cellSauceView.setOnClickListener(null);
    cellSauceView = null;
    cellDrinksView.setOnClickListener(null);
    cellDrinksView = null;
    cellDessertView.setOnClickListener(null);
    cellDessertView = null;
    cellAppetizerView.setOnClickListener(null);
    cellAppetizerView = null;
    cellBrunchView.setOnClickListener(null);
    cellBrunchView = null;

    super.unbind();
  }
}
