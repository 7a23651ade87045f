/*
 * Wraps a TagUserView as a RecyclerView row, keeping a typed reference to the same object that
 * becomes itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.TagUserView;

public class TagUserViewHolder extends RecyclerView.ViewHolder {

    public TagUserView mTagUserView;

    public TagUserViewHolder(TagUserView v) {
        super(v);
        this.mTagUserView = v;
    }
}
