/*
 * Wraps a SearchUserView as a RecyclerView row, exposing it through the typed field view, which is
 * the same object as itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.SearchUserView;

public class SearchUserViewHolder extends RecyclerView.ViewHolder {

    public SearchUserView view;

    public SearchUserViewHolder(SearchUserView v) {
        super(v);
        this.view = v;
    }
}
