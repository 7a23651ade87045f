/*
 * Wraps a ProposeUserView as a RecyclerView row, keeping it in a typed field that points at the
 * same object as itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.ProposeUserView;

public class ProposeUserViewHolder extends RecyclerView.ViewHolder {

    public ProposeUserView mProposeUserView;

    public ProposeUserViewHolder(ProposeUserView v) {
        super(v);
        this.mProposeUserView = v;
    }
}
