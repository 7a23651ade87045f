/*
 * Displays one recommended playlist as a card with its picture, name and an author line. A tap
 * records an analytics event and sends a local broadcast asking to open that playlist with its
 * position, source and sponsor. The playlist and position come from the arguments set by create.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;

public class PlaylistPageFragment extends AbstractFragment implements View.OnClickListener {
    @BindView(R.id.ImageView)
    protected ImageView mImageView;
    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;
    @BindView(R.id.TextViewTag)
    protected TextView mTextViewTag;

    private Playlist mPlaylist;
    private Integer mPosition;

    public static PlaylistPageFragment create(BundleUtils.Builder bundleBuilder) {
        PlaylistPageFragment fragment = new PlaylistPageFragment();
        fragment.setArguments(bundleBuilder.getBundle());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDummyAnimationEnabled = true;
        // The arguments are expected to hold a playlist with an author, because onCreateView reads
        // both directly.
        mPlaylist = (Playlist) getArguments().get("playlist");
        mPosition = (Integer) getArguments().get("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_page, container, false);
        ButterKnife.bind(this, view);
        // The whole card is the click target, and the fragment itself is the listener.
        view.setOnClickListener(this);

        mTextViewTitle.setText(mPlaylist.getName());

        // The author line is the localized "by" string, a space and the username.
        mTextViewTag.setText(getResources().getString(R.string.by) + " " + mPlaylist.getAuthor().getUsername());

        PictureUtils.loadPlaylistPicture(mImageView.getContext(), mPlaylist, mImageView,
                PictureUtils.PlaylistFormat.NORMAL);

        return view;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.getInstance()
                .track("Explore - Recommended Playlist", AnalyticsUtils.playlistProps(mPlaylist, mPosition));

        // Forwards the playlist, position, source and sponsor, and the request goes out as a local
        // broadcast instead of a fragment push.
        BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(mSource)
                .playlist(mPlaylist)
                .position(mPosition)
                .sponsor(mSponsor);
        LocalBroadcastUtils.pushPlaylistFragment(getContext(), bundleBuilder);
    }
}
