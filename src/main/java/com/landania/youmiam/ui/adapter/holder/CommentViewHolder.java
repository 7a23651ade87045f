/*
 * Holds a CommentView as a RecyclerView row and exposes it through a typed public field, avoiding
 * casts of itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.CommentView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public CommentView mCommentView;

    public CommentViewHolder(CommentView v) {
        super(v);
        this.mCommentView = v;
    }
}
