/*
 * Wraps a FilterAutocompleteIngredientView as a RecyclerView row, storing the same view passed to
 * the superclass in a typed public field for binding.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.FilterAutocompleteIngredientView;

public class FilterAutocompleteIngredientViewHolder extends RecyclerView.ViewHolder {

    public FilterAutocompleteIngredientView mIngredientView;

    public FilterAutocompleteIngredientViewHolder(FilterAutocompleteIngredientView v) {
        super(v);
        this.mIngredientView = v;
    }
}
