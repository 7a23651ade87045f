/*
 * Info row for preparation time in minutes. Each picker change is shown with the short minute
 * unit, stored as the recipe's preparation time, and followed by a request to update the post
 * button. The picker starts from the recipe's stored time.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;

public class PreparationTimeRecyclerItem extends InfoRecyclerItem {

  public PreparationTimeRecyclerItem(Recipe recipe, Context context, RecipeInfoTagsValueListener infoValueListener) {
    super(recipe, context, infoValueListener);
  }

  // ----------------------------------
  //
  //  OVERRIDE
  //
  // ----------------------------------

  @Override
  public void onValueChange(int newVal, TextView valueTextView) {
    // A picker value of 15 gives "15", a space and the short minute string.
    String valueText = String.valueOf(newVal) + " " + context.getResources().getString(R.string.minute_short);
    valueTextView.setText(valueText);

    recipe.setPreparationTime(newVal);

    infoValueListener.shouldUpdatePostButton();
  }

  @Override
  protected int infoValue() {
    // Cast to int because the picker only takes int values.
    return (int)recipe.getPreparationTime();
  }

  @Override
  protected String infoValueText() {
    // Same format as onValueChange, so the text looks the same before and after the picker moves.
    String valueText = String.valueOf(recipe.getPreparationTime()) + " " + context.getResources().getString(R.string.minute_short);
    return valueText;
  }

  @Override
  protected String infoLabelText() {
    return context.getResources().getString(R.string.recipe_create_final_preparation);
  }
}
