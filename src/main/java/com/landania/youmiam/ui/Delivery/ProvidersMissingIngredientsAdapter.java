/*
 * Lists ingredients as ShopListIngredientRowView rows. It keeps the list it is given and reads it
 * directly for both the item count and each row, so changes to that list show up after the next
 * refresh. Every row has the same view type.
 */
package com.landania.youmiam.ui.Delivery;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.holder.ShoplistIngredientRowViewHolder;
import com.landania.youmiam.ui.view.ShopListIngredientRowView;

import java.util.List;

public class ProvidersMissingIngredientsAdapter extends AbstractRecyclerAdapter<ShoplistIngredientRowViewHolder> {

    private List<Ingredient> ingredients;


    public ProvidersMissingIngredientsAdapter(List<Ingredient> ingredients) {
        super();
        this.ingredients = ingredients;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ShoplistIngredientRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopListIngredientRowView ingredientView = new ShopListIngredientRowView(parent.getContext());
        // Rows fill the parent's width and wrap their height, so ingredient rows line up edge to
        // edge.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        ingredientView.setLayoutParams(layoutParams);
        return new ShoplistIngredientRowViewHolder(ingredientView);
    }

    @Override
    public void onBindViewHolder(ShoplistIngredientRowViewHolder holder, int position) {
        holder.mIngredientView.configure(getItem(position), false);
    }

    /**
     * Returns null for a position outside the list, for example 5 in a list of five, and
     * onBindViewHolder passes that null on to configure.
     */
    public Ingredient getItem(int position) {
        if (position >= 0 && position < ingredients.size()) {
            return ingredients.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }
}
