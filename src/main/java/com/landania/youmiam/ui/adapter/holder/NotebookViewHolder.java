/*
 * Wraps an AbstractPlaylistView as a RecyclerView row, typed as the abstract base so one holder
 * accepts any subclass instance.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.notebook.AbstractPlaylistView;

public class NotebookViewHolder extends RecyclerView.ViewHolder {

    public AbstractPlaylistView mNotebookView;

    public NotebookViewHolder(AbstractPlaylistView v) {
        super(v);
        this.mNotebookView = v;
    }
}
