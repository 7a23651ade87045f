/*
 * An info row for the recipe's final wait time. It supplies the label, the current value as an int
 * and a display text to the base item. Each value change updates the shown text, stores the new
 * wait time on the recipe and asks the listener to recheck the post button.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;

public class WaitTimeRecyclerItem extends InfoRecyclerItem {


    public WaitTimeRecyclerItem(Recipe recipe, Context context, RecipeInfoTagsValueListener infoValueListener) {
        super(recipe, context, infoValueListener);
    }

    @Override
    public void onValueChange(int newVal, TextView valueTextView) {
        // For example, newVal 15 gives "15", a space and the short minute label from resources.
        String valueText = String.valueOf(newVal) + " " + context.getResources().getString(R.string.minute_short);
        valueTextView.setText(valueText);
        recipe.setWaitTime(newVal);
        // Runs after the recipe is updated, so the post button check sees the new wait time.
        infoValueListener.shouldUpdatePostButton();
    }

    @Override
    protected int infoValue() {
        // The recipe's wait time is narrowed to int for the base item.
        return (int) recipe.getWaitTime();
    }

    @Override
    protected String infoLabelText() {
        return context.getResources().getString(R.string.recipe_create_final_rest);
    }

    @Override
    protected String infoValueText() {
        // Formatted the same way as onValueChange, but from the value stored on the recipe.
        String valueText = String.valueOf(recipe.getWaitTime()) + " " + context.getResources().getString(R.string.minute_short);
        return valueText;
    }
}
