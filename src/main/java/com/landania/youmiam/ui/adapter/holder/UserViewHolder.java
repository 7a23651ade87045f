/*
 * Holds a UserRowView as a RecyclerView row; the public field is the same object as itemView,
 * typed for direct access.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.UserRowView;

public class UserViewHolder extends RecyclerView.ViewHolder {

    public UserRowView mUserRowView;

    public UserViewHolder(UserRowView v) {
        super(v);
        this.mUserRowView = v;
    }
}
