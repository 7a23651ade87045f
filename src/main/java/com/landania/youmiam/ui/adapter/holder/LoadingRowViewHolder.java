/*
 * Wraps a LoadingRowView as a RecyclerView row, exposing it through a typed field that refers to
 * the same object as itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.LoadingRowView;

public class LoadingRowViewHolder extends RecyclerView.ViewHolder {

    public LoadingRowView mLoadingView;

    public LoadingRowViewHolder(LoadingRowView v) {
        super(v);
        this.mLoadingView = v;
    }
}
