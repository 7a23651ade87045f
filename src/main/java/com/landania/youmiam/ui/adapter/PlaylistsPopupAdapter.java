/*
 * Backs a list popup with a List<FeedObject> held as given, showing each entry in a
 * PlaylistPopupRowView and reusing any recycled row of that class.
 */
package com.landania.youmiam.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.ui.view.notebook.PlaylistPopupRowView;

import java.util.List;

/**
 * Rows of the notebook picker popup, one PlaylistPopupRowView per playlist; the fake last playlist
 * shows as the "new notebook" row.
 */
public class PlaylistsPopupAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<FeedObject> mPlaylists;

    public PlaylistsPopupAdapter(Activity activity, List<FeedObject> playlists) {
        mActivity = activity;
        mPlaylists = playlists;
    }

    @Override
    public int getCount() {
        return mPlaylists.size();
    }

    @Override
    public FeedObject getItem(int position) {
        return mPlaylists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it identifies nothing stable once the list's order or
        // length changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistPopupRowView rowView;
        // A null or foreign convertView fails instanceof, so a fresh row is built then.
        if (convertView instanceof PlaylistPopupRowView) {
            rowView = (PlaylistPopupRowView) convertView;
        } else {
            rowView = new PlaylistPopupRowView(mActivity);
        }
        // Both reused and new rows are configured here, so a recycled row is set up again for this
        // position.
        rowView.configure(getItem(position), null, position);
        return rowView;
    }
}
