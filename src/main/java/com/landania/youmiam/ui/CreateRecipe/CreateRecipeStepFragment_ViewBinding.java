/*
 * Connects CreateRecipeStepFragment to its layout. The constructor runs the parent binding, fills
 * the fragment's view fields by id and type, and attaches debounced clicks to the add-ingredient
 * button and the OK text. The clickable views are kept so that unbind can clear the fields and
 * detach the listeners, and a second unbind throws.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.editText.CustomEditText;

public class CreateRecipeStepFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  private CreateRecipeStepFragment target;

  private View addIngredientButton;

  private View okTextView;

  @UiThread
  public CreateRecipeStepFragment_ViewBinding(CreateRecipeStepFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws with the named field if the layout lacks the id, so a layout change shows
    // up when the binding is created rather than later as a null.
    target.mNbStepTextView = Utils.findRequiredViewAsType(source, R.id.nb_step_text_view, "field 'mNbStepTextView'", TextView.class);
    target.mIngredientsListView = Utils.findRequiredViewAsType(source, R.id.ingredients_list_view, "field 'mIngredientsListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_ingredient_button, "field 'mAddIngredientButton' and method 'addIngredientClick'");
    target.mAddIngredientButton = Utils.castView(view, R.id.add_ingredient_button, "field 'mAddIngredientButton'", ImageButton.class);
    addIngredientButton = view;
    // The debounce drops a click that comes right after another, so a double tap does not open two
    // ingredient screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addIngredientClick();
      }
    });
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_step_edit_text, "field 'mDescriptionEditText'", CustomEditText.class);
    target.mRemainingCharactersTextView = Utils.findRequiredViewAsType(source, R.id.remaining_characters_text_view, "field 'mRemainingCharactersTextView'", TextView.class);
    // The OK text has no field in the fragment; it is bound only so its click calls okClick.
    view = Utils.findRequiredView(source, R.id.ok_text_view, "method 'okClick'");
    okTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRecipeStepFragment target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbStepTextView = null;
    target.mIngredientsListView = null;
    target.mAddIngredientButton = null;
    target.mDescriptionEditText = null;
    target.mRemainingCharactersTextView = null;

    // Detaching the listeners before dropping the view references keeps the old views from calling
    // back into the fragment.
    addIngredientButton.setOnClickListener(null);
    addIngredientButton = null;
    okTextView.setOnClickListener(null);
    okTextView = null;

    // The parent unbinds last, after this binding has cleared its own fields and listeners.
    super.unbind();
  }
}
