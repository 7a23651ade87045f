/*
 * Turns a list of playlist feed objects into PlaylistView cards. When the inherited bottom-loader
 * flag is on, it adds one extra LoadingRowView position after the last playlist. getItemCount and
 * getItemViewType both read that flag, so it must change together with a notify call for the count
 * and the types to agree. Binding chooses the sponsor for each card: the list's own sponsor when
 * it is active, else one made by the source for that playlist.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.ui.adapter.holder.LoadingRowViewHolder;
import com.landania.youmiam.ui.adapter.holder.PlaylistViewHolder;
import com.landania.youmiam.ui.view.LoadingRowView;
import com.landania.youmiam.ui.view.PlaylistView;
import com.landania.youmiam.util.FeedUtils;

import java.util.List;

/**
 * Playlist cards of the home "Playlists" tab, one PlaylistView each, with the loading row last
 * while more pages may come.
 */
public class PlaylistAdapter extends AbstractRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PLAYLIST = 0;
    /**
     * Any value other than TYPE_PLAYLIST serves to mark the loader row.
     */
    private static final int TYPE_LOADING = 2;

    private List<FeedObject> mPlaylists;

    public PlaylistAdapter(List<FeedObject> playlists, FeedUtils.Source source, Sponsor sponsor) {
        mPlaylists = playlists;
        mSource = source;
        mSponsor = sponsor;
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader on, the last position is the extra row. For example, with 10 playlists
        // the count is 11 and position 10 is the loading row.
        if (isShowBottomLoader() && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        return TYPE_PLAYLIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new LoadingRowViewHolder(new LoadingRowView(parent.getContext()));
        }
        return new PlaylistViewHolder(new PlaylistView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading holder needs no data, and getItem would be out of range for its position.
        if (holder instanceof PlaylistViewHolder) {
            FeedObject playlist = getItem(position);
            // A sponsor is made per playlist only when the list itself has no active one.
            Sponsor sponsor = getSponsor();
            // A per-playlist sponsor needs both a source and a creator, since the playlist's
            // remote id and its creator's remote id are passed to createSponsorIfNeeded.
            if ((sponsor == null || !sponsor.isSponsored()) && mSource != null && playlist.getCreatedBy() != null) {
                sponsor = mSource.createSponsorIfNeeded(playlist.getRemoteId(), playlist.getCreatedBy().getRemoteId());
            }
            ((PlaylistViewHolder) holder).mPlaylistView.configure(playlist, mSource, position, sponsor);
        }
    }

    public FeedObject getItem(int position) {
        return mPlaylists.get(position);
    }

    @Override
    public int getItemCount() {
        // The playlist list must not be null here, unlike in the ingredient adapters.
        int count = mPlaylists.size();
        if (isShowBottomLoader()) {
            count++;
        }
        return count;
    }
}
