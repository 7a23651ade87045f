package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.holder.NotebookViewHolder;
import com.landania.youmiam.ui.view.notebook.PlaylistNewView;
import com.landania.youmiam.ui.view.notebook.ProfilePlaylistRowView;

import java.util.List;

/**
 * Notebook grid of a profile: one ProfilePlaylistRowView cell per notebook of the user, and the
 * "add notebook" cell (PlaylistNewView) for the fake Playlist(true) entry.
 */
public class PlaylistProfileAdapter extends AbstractRecyclerAdapter<NotebookViewHolder> {

    private static final int TYPE_NOTEBOOK = 0;
    private static final int TYPE_ADD_NOTEBOOK = 1;

    private List<FeedObject> mPlaylists;
    private User mUser;

    public PlaylistProfileAdapter(List<FeedObject> playlists, User user) {
        mPlaylists = playlists;
        mUser = user;
    }

    @Override
    public int getItemViewType(int position) {
        FeedObject playlist = getItem(position);
        if (playlist instanceof Playlist && ((Playlist) playlist).isFake()) {
            return TYPE_ADD_NOTEBOOK;
        }
        return TYPE_NOTEBOOK;
    }

    @Override
    public NotebookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_NOTEBOOK) {
            return new NotebookViewHolder(new PlaylistNewView(parent.getContext()));
        }
        return new NotebookViewHolder(new ProfilePlaylistRowView(parent.getContext(), mUser));
    }

    @Override
    public void onBindViewHolder(NotebookViewHolder holder, int position) {
        holder.mNotebookView.configure(getItem(position), mUser, position);
    }

    public FeedObject getItem(int position) {
        return mPlaylists.get(position);
    }

    @Override
    public int getItemCount() {
        return mPlaylists.size();
    }
}
