/*
 * Wraps a UserToFollowRowView as a RecyclerView row and stores it in a typed field, so adapters
 * can bind it without casting itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.UserToFollowRowView;

public class UserToFollowViewHolder extends RecyclerView.ViewHolder {

    public UserToFollowRowView mUserToFollowRowView;

    public UserToFollowViewHolder(UserToFollowRowView v) {
        super(v);
        this.mUserToFollowRowView = v;
    }
}
