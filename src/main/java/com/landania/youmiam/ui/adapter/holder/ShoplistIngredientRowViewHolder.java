/*
 * Wraps a ShopListIngredientRowView as a RecyclerView row, keeping the same view given to the
 * superclass in a typed public field for adapters to bind.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.ShopListIngredientRowView;

public class ShoplistIngredientRowViewHolder extends RecyclerView.ViewHolder {

    public ShopListIngredientRowView mIngredientView;

    public ShoplistIngredientRowViewHolder(ShopListIngredientRowView v) {
        super(v);
        this.mIngredientView = v;
    }
}
