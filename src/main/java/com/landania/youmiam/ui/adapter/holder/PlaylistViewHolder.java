/*
 * Holds a PlaylistView as a RecyclerView row and exposes it through a typed public field, avoiding
 * casts of itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.PlaylistView;

public class PlaylistViewHolder extends RecyclerView.ViewHolder {

    public PlaylistView mPlaylistView;

    public PlaylistViewHolder(PlaylistView v) {
        super(v);
        this.mPlaylistView = v;
    }
}
