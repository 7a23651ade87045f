/*
 * Wraps a FilterIngredientView as a RecyclerView row and keeps it in a typed field, so adapters
 * can bind it without casting.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.FilterIngredientView;

public class FilterIngredientViewHolder extends RecyclerView.ViewHolder {

    public FilterIngredientView mIngredientView;

    public FilterIngredientViewHolder(FilterIngredientView v) {
        super(v);
        this.mIngredientView = v;
    }
}
