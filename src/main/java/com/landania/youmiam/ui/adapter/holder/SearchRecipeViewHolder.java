/*
 * Holds a SearchRecipeView as a RecyclerView row; the public field is the same object passed to
 * super, typed for direct access.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.SearchRecipeView;

public class SearchRecipeViewHolder extends RecyclerView.ViewHolder {

    public SearchRecipeView mSearchRecipeView;

    public SearchRecipeViewHolder(SearchRecipeView v) {
        super(v);
        this.mSearchRecipeView = v;
    }
}
