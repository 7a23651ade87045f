/*
 * Wraps an AdvancedSearchRowView as a RecyclerView row, keeping a typed reference so binding code
 * can reach it without casting itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.AdvancedSearchRowView;

public class AdvancedSearchRowViewHolder extends RecyclerView.ViewHolder {

    public AdvancedSearchRowView mAdvancedSearchRowView;

    public AdvancedSearchRowViewHolder(AdvancedSearchRowView v) {
        super(v);
        this.mAdvancedSearchRowView = v;
    }
}
