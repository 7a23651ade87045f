/*
 * Feeds ingredient suggestions into a RecyclerView as wrap-sized FilterAutocompleteIngredientView
 * chips. setIngredients swaps the backing list without notifying, so the caller must call a notify
 * method afterwards. A tap on a chip passes the holder's current adapter position to the inherited
 * item click callback, and the caller maps it back to an ingredient with getItem.
 */
package com.landania.youmiam.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.adapter.holder.FilterAutocompleteIngredientViewHolder;
import com.landania.youmiam.ui.view.FilterAutocompleteIngredientView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ingredient suggestions of the filter dialog's search field, one chip per ingredient in a
 * horizontal list; a tap reports the chip's position.
 */
public class FilterAutocompleteIngredientsAdapter extends AbstractRecyclerAdapter<FilterAutocompleteIngredientViewHolder> {

    /**
     * Starts empty, so the list shows zero items before the first setIngredients. A null list
     * later counts as zero items, but getItem needs a non-null list.
     */
    private List<Ingredient> mIngredients = new ArrayList<>();

    /**
     * Callers notify the adapter themselves.
     */
    public void setIngredients(List<Ingredient> ingredients) {
        mIngredients = ingredients;
    }

    @Override
    public FilterAutocompleteIngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterAutocompleteIngredientView view = new FilterAutocompleteIngredientView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FilterAutocompleteIngredientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterAutocompleteIngredientViewHolder holder, int position) {
        holder.mIngredientView.configure(getItem(position));
        // The listener is set again on every bind. It reads the position only when the click
        // happens, so it stays right after items move. The callback is also checked at click time,
        // so a callback set after binding still receives taps.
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
