/*
 * Binds shopping-list recipes to rows in a list: newView builds a ShopListRecipeRowView, and
 * bindView fills it with the recipe at that position.
 */
package com.landania.youmiam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.view.ShopListRecipeRowView;

import java.util.List;

public class ShopListRecipeAdapter extends BetterBindableAdapter<Recipe, ShopListRecipeRowView> {

    private List<Recipe> mRecipes;

    public ShopListRecipeAdapter(Context context, List<Recipe> recipes) {
        super(context);
        mRecipes = recipes;
    }

    @Override
    public Recipe getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return mRecipes.size() > position ? mRecipes.get(position) : null;
    }

    @Override
    public ShopListRecipeRowView newView(LayoutInflater inflater, int position, ViewGroup container) {
        // Built in code; the inflater is unused.
        return new ShopListRecipeRowView(getContext());
    }

    @Override
    public void bindView(Recipe item, int position, ShopListRecipeRowView view) {
        view.configure(item);
    }

    @Override
    public int getCount() {
        return mRecipes.size();
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as id, so ids shift when the list changes.
        return i;
    }
}
