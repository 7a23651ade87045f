/*
 * Info row for the number of servings. Each picker change is shown as a plain number, stored as
 * the recipe's serving count, and followed by a request to update the post button. The picker
 * starts from the recipe's current serving count.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;

public class NbServingsRecyclerItem extends InfoRecyclerItem {

  public NbServingsRecyclerItem(Recipe recipe, Context context, RecipeInfoTagsValueListener infoValueListener) {
    super(recipe, context, infoValueListener);
  }

  // ----------------------------------
  //
  //  OVERRIDE
  //
  // ----------------------------------

  @Override
  public void onValueChange(int newVal, TextView valueTextView) {
    // Servings are shown with no unit, unlike the preparation time row.
    String valueText = String.valueOf(newVal);
    valueTextView.setText(valueText);
    recipe.setServing(newVal);

    // Changing the count can affect the post button, so the holder is told after the recipe is
    // updated.
    infoValueListener.shouldUpdatePostButton();
  }

  @Override
  protected int infoValue() {
    // Cast to int because the picker only takes int values.
    return (int)recipe.getServing();
  }

  @Override
  protected String infoValueText() {
    // Built from the stored value so it matches the text set in onValueChange.
    String valueText = String.valueOf(recipe.getServing());
    return valueText;
  }

  @Override
  protected String infoLabelText() {
    return context.getResources().getString(R.string.recipe_attendees);
  }
}
