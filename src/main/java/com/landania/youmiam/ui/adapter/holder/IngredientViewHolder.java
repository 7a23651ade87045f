/*
 * Holds an IngredientView as a RecyclerView row; the public field is the same object as itemView,
 * typed for direct access.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.IngredientView;

public class IngredientViewHolder extends RecyclerView.ViewHolder {

    public IngredientView mIngredientView;

    public IngredientViewHolder(IngredientView v) {
        super(v);
        this.mIngredientView = v;
    }
}
