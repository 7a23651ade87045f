/*
 * Shows a list of recent search strings as rows in a RecyclerView and reports which row was
 * tapped. Each row is a RecentSearchView that fills the list's width, filled from the string at
 * its position. A row gets a click listener only if a callback was already set when the row was
 * bound.
 */
package com.landania.youmiam.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.adapter.holder.RecentSearchViewHolder;
import com.landania.youmiam.ui.view.RecentSearchView;

import java.util.List;

public class RecentSearchAdapter extends AbstractRecyclerAdapter<RecentSearchViewHolder> {

    /**
     * The adapter holds this list itself, so later changes to it show only after the caller
     * notifies the adapter.
     */
    private List<String> mRecents;
    /**
     * Hides the base class's field of the same name; the setOnItemClick override below writes
     * here, and onBindViewHolder reads here.
     */
    private OnItemClick mOnItemClick;

    public RecentSearchAdapter(List<String> recents) {
        mRecents = recents;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecentSearchViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecentSearchView view = new RecentSearchView(parent.getContext());
        // Rows are built in code, not inflated, so they get explicit params: full width, and
        // height from their content.
        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new RecentSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentSearchViewHolder holder, int position) {
        String recent = getItem(position);
        holder.mRecentSearchView.configure(recent);

        // If no callback is set, the listener from an earlier bind stays on a recycled view;
        // setting a callback later only affects rows bound afterwards.
        if (mOnItemClick != null) {
            holder.mRecentSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than capturing the bind-time
                    // position, so the index stays right after rows move without a rebind.
                    mOnItemClick.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Goes straight to List.get, so a position outside 0..size-1 throws instead of returning null.
     */
    public String getItem(int position) {
        return mRecents.get(position);
    }

    @Override
    public int getItemCount() {
        return mRecents.size();
    }

    @Override
    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }
}
