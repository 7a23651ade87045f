/*
 * Binds the recipe's bake time to one info row. It supplies the label and the current value in
 * minutes, and when the picker changes it writes the new value back to the recipe and asks the
 * listener to refresh the post button.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;

public class BakingTimeRecyclerItem extends InfoRecyclerItem {

    public BakingTimeRecyclerItem(Recipe aRecipe, Context aContext, RecipeInfoTagsValueListener aInfoValuelistener) {
        super(aRecipe,aContext, aInfoValuelistener);
    }

    @Override
    public void onValueChange(int newVal, TextView aValueTextView) {
        // Example: newVal 25 shows "25", a space, then the short minute string.
        String newValueText = String.valueOf(newVal) + " " + context.getResources().getString(R.string.minute_short);
        aValueTextView.setText(newValueText);
        // The recipe is updated before the listener is told, so the listener runs after the new
        // bake time is stored.
        recipe.setBakeTime(newVal);
        infoValueListener.shouldUpdatePostButton();
    }

    @Override
    protected int infoValue() {
        return (int) recipe.getBakeTime();
    }

    @Override
    protected String infoLabelText() {
        return context.getResources().getString(R.string.recipe_create_final_cook);
    }

    @Override
    protected String infoValueText() {
        // Same format as onValueChange, but built from the value stored on the recipe.
        String infoValueText = String.valueOf(recipe.getBakeTime()) + " " + context.getResources().getString(R.string.minute_short);
        return infoValueText;
    }


}
