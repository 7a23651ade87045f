/*
 * Copies the ingredient-step fragment's views out of a given view hierarchy into its fields and
 * attaches debounced click handlers for the quantity text, add button and cancel button, with
 * unbind() undoing both. The constructor runs the parent binding first, so shared views are
 * already set before these lookups. Each lookup is a required one, so a layout missing one of
 * these ids fails at bind time instead of leaving a null field. unbind() may run only once per
 * binding.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.editText.CustomEditText;

public class CreateRecipeStepIngredientFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  /**
   * Kept so unbind() can clear the fragment's fields; null means the binding has already been
   * cleared.
   */
  private CreateRecipeStepIngredientFragment target;

  /**
   * Kept only so unbind() can detach this view's click listener.
   */
  private View quantityView;

  private View addButtonView;

  private View cancelButtonView;

  @UiThread
  public CreateRecipeStepIngredientFragment_ViewBinding(final CreateRecipeStepIngredientFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIngredientsEditText = Utils.findRequiredViewAsType(source, R.id.ingredients_edit_text, "field 'mIngredientsEditText'", CustomEditText.class);
    target.mListViewIngredients = Utils.findRequiredViewAsType(source, R.id.ListViewIngredients, "field 'mListViewIngredients'", RecyclerView.class);
    target.mProgressBarSearch = Utils.findRequiredViewAsType(source, R.id.ProgressBarSearch, "field 'mProgressBarSearch'", ProgressBar.class);
    target.mIngredientImageView = Utils.findRequiredViewAsType(source, R.id.ingredient_image_view, "field 'mIngredientImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    // Found once as a plain View because it is both a field and a click source; it is cast for the
    // field and kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.quantity_text_view, "field 'mQuantityTextView' and method 'quantityTextViewClick'");
    target.mQuantityTextView = Utils.castView(view, R.id.quantity_text_view, "field 'mQuantityTextView'", TextView.class);
    quantityView = view;
    // A debounced listener filters rapid repeated taps, so one burst of taps calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quantityTextViewClick();
      }
    });
    target.mCancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel_text_view, "field 'mCancelTextView'", TextView.class);
    target.mAddTextView = Utils.findRequiredViewAsType(source, R.id.add_text_view, "field 'mAddTextView'", TextView.class);
    // The add button has no field on the fragment; only its click handler is wired, and the view
    // is kept for unbind().
    view = Utils.findRequiredView(source, R.id.add_button, "method 'addButtonClick'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRecipeStepIngredientFragment target = this.target;
    // A second unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later unbind() call hits the check above.
    this.target = null;

    target.mIngredientsEditText = null;
    target.mListViewIngredients = null;
    target.mProgressBarSearch = null;
    target.mIngredientImageView = null;
    target.mTitleTextView = null;
    target.mQuantityTextView = null;
    target.mCancelTextView = null;
    target.mAddTextView = null;

    // Listeners are removed so the views stop holding anonymous classes that reference the
    // fragment.
    quantityView.setOnClickListener(null);
    quantityView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    // The parent binding is cleared last, after this level's fields and listeners.
    super.unbind();
  }
}
