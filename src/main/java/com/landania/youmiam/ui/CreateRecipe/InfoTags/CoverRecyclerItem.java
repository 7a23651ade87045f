/*
 * Grid item for the recipe cover: it builds a CoverRecipeView cell wrapped in a view holder and
 * spans the whole row.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;

public class CoverRecyclerItem implements RecyclerItem {

    private Context context;

    private Recipe recipe;

    public Recipe getRecipe() {
        return recipe;
    }

    public CoverRecyclerItem(Recipe aRecipe, Context aContext) {
        recipe = aRecipe;
        context = aContext;
    }

    @Override
    public RecyclerView.ViewHolder viewHolder() {
        // A new cell is built on each call, using the context passed at construction.
        CoverRecipeView coverRecipeView = new CoverRecipeView(context);
        return new RecyclerItem.ViewHolder(coverRecipeView);
    }

    @Override
    public int nbColumns(int maxNumberOfColumns) {
        // Taking every available column puts the cover on a row of its own.
        return maxNumberOfColumns;
    }
}
