/*
 * Lists ingredients as full-width FilterIngredientView rows in a RecyclerView. setIngredients
 * swaps the list without any notify call. A row tap sends the holder's adapter position, read at
 * click time, to the inherited item click callback, and the caller gets the ingredient through
 * getItem.
 */
package com.landania.youmiam.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.adapter.holder.FilterIngredientViewHolder;
import com.landania.youmiam.ui.view.FilterIngredientView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ingredients the filter dialog leaves out of the search, one row each; a tap reports the
 * row's position (the dialog then removes it).
 */
public class FilterIngredientsAdapter extends AbstractRecyclerAdapter<FilterIngredientViewHolder> {

    /**
     * Empty until setIngredients, so nothing shows before then. A null list counts as zero items,
     * but getItem needs a non-null list.
     */
    private List<Ingredient> mIngredients = new ArrayList<>();

    /**
     * Keeps the given list itself; callers notify the adapter themselves.
     */
    public void setIngredients(List<Ingredient> ingredients) {
        mIngredients = ingredients;
    }

    @Override
    public FilterIngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterIngredientView view = new FilterIngredientView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FilterIngredientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterIngredientViewHolder holder, int position) {
        holder.mIngredientView.configure(getItem(position));
        // Each bind replaces the listener on the recycled view. The callback is looked up on every
        // click, so it may be set or changed after rows are bound.
        holder.mIngredientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public Ingredient getItem(int position) {
        return mIngredients.get(position);
    }

    @Override
    public int getItemCount() {
        return mIngredients == null ? 0 : mIngredients.size();
    }
}
