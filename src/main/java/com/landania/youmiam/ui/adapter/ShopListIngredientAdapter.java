/*
 * Feeds shopping-list ingredients to a swipeable list built on the BetterBindableAdapter base.
 * newView builds a ShopListIngredientRowView in code, and bindView fills it with the ingredient
 * and the serving flag fixed at construction. Recycling is handed to the swipe list container.
 */
package com.landania.youmiam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fortysevendeg.swipelistview.SwipeListViewWrapContent;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.view.IngredientRowView;
import com.landania.youmiam.ui.view.ShopListIngredientRowView;

import java.util.List;

public class ShopListIngredientAdapter extends BetterBindableAdapter<Ingredient, IngredientRowView> {

    private List<Ingredient> mIngredients;
    /**
     * Fixed per adapter; passed to every row at bind time.
     */
    private boolean mShowServings;

    public ShopListIngredientAdapter(Context context, List<Ingredient> ingredients, boolean showServings) {
        super(context);
        mIngredients = ingredients;
        mShowServings = showServings;
    }

    @Override
    public Ingredient getItem(int position) {
        // Positions at or past the end give null; a negative one still throws.
        if (mIngredients.size() > position) {
            return mIngredients.get(position);
        } else {
            return null;
        }
    }

    @Override
    public IngredientRowView newView(LayoutInflater inflater, int position, ViewGroup container) {
        // The inflater is unused; rows are built in code.
        return new ShopListIngredientRowView(getContext());
    }

    /**
     * Assumes the container is a SwipeListViewWrapContent; any other container throws
     * ClassCastException.
     */
    @Override
    public void recycle(IngredientRowView view, int position, ViewGroup container) {
        ((SwipeListViewWrapContent)container).recycle(view, position);
    }

    @Override
    public void bindView(Ingredient item, int position, IngredientRowView view) {
        view.configure(item, mShowServings);
    }

    @Override
    public int getCount() {
        return mIngredients.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are list positions, so an ingredient's id changes when items before it are added or
        // removed.
        return i;
    }
}
