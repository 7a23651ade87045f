/*
 * Wraps a RecentSearchView as a RecyclerView row and stores it in a typed public field, so binding
 * code needs no cast of itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.RecentSearchView;

public class RecentSearchViewHolder extends RecyclerView.ViewHolder {

    public RecentSearchView mRecentSearchView;

    public RecentSearchViewHolder(RecentSearchView v) {
        super(v);
        this.mRecentSearchView = v;
    }
}
