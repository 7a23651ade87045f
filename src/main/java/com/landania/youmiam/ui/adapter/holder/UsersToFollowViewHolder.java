/*
 * Wraps a UsersToFollowView as a RecyclerView row, keeping it in a typed public field that refers
 * to the same object as itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.UsersToFollowView;

public class UsersToFollowViewHolder extends RecyclerView.ViewHolder {

    public UsersToFollowView mUsersToFollowView;

    public UsersToFollowViewHolder(UsersToFollowView v) {
        super(v);
        this.mUsersToFollowView = v;
    }
}
