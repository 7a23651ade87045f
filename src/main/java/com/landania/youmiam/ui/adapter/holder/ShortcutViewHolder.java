/*
 * Holds a ShortcutView as a RecyclerView row and exposes it through a typed public field, avoiding
 * casts of itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.ShortcutView;

public class ShortcutViewHolder extends RecyclerView.ViewHolder {

    public ShortcutView mShortcutView;

    public ShortcutViewHolder(ShortcutView v) {
        super(v);
        this.mShortcutView = v;
    }

}
