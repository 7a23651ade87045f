/*
 * Displays one playlist card. configure fills the title, the description, the creator logo or
 * byline and the background picture from a feed object, and stores the source, position and
 * sponsor. A tap on the card passes those stored values in a local broadcast that opens the
 * playlist, so configure must run before any click. Each constructor inflates the card layout into
 * this view and binds its child views straight away.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;

public class PlaylistView extends RelativeLayout {

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.username)
    protected TextView mUsernameTextView;

    @BindView(R.id.description)
    protected TextView mDescTextView;

    @BindView(R.id.background)
    protected ImageView mBackgroundImageView;

    @BindView(R.id.logo)
    protected ImageView mLogoImageView;

    /**
     * Set only when the configured object is a Playlist; used for the background picture and for
     * the open request.
     */
    private Playlist mPlaylist;
    private Integer mPosition;
    private Sponsor mSponsor;
    private FeedUtils.Source mSource;

    public PlaylistView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout to this view and returns this view, so the
     * bind call fills this view's annotated fields; without it configure would find them null.
     */
    public void init(Context context) {
        View view = inflate(context, R.layout.view_playlist_list, this);
        ButterKnife.bind(view);
    }

    public void configure(FeedObject playlistFeedObject, FeedUtils.Source source, Integer position, Sponsor sponsor) {
        if (playlistFeedObject instanceof Playlist) {
            mPlaylist = (Playlist) playlistFeedObject;
        }
        mPosition = position;
        mSponsor = sponsor;
        mSource = source;
        mTitleTextView.setText(playlistFeedObject.getName());
        // A null or empty description collapses the view with GONE so it takes no space.
        if (playlistFeedObject.getDescriptionText() != null && playlistFeedObject.getDescriptionText().length() > 0) {
            mDescTextView.setText(playlistFeedObject.getDescriptionText());
            mDescTextView.setVisibility(View.VISIBLE);
        } else {
            mDescTextView.setVisibility(View.GONE);
        }
        User user = playlistFeedObject.getCreatedBy();
        // For a creator whose remote id is 99, only the logo is hidden; the username view keeps
        // its prior visibility and text.
        if (user.getRemoteId() != 99) {
            if (user.getHasLogo()) {
                PictureUtils.loadImageUrl(getContext(), user.logoImageUrl(), mLogoImageView);
                mUsernameTextView.setVisibility(View.GONE);
                mLogoImageView.setVisibility(View.VISIBLE);
            } else {
                mLogoImageView.setVisibility(View.GONE);
                mUsernameTextView.setVisibility(View.VISIBLE);
                // The byline takes its name from getAuthor, not from the creator checked above;
                // by_username is a format pattern filled with that name.
                String usernameText = String.format(getResources().getString(R.string.by_username), playlistFeedObject.getAuthor().getUsername());
                mUsernameTextView.setText(usernameText);
            }
        } else {
            mLogoImageView.setVisibility(View.GONE);
        }
        PictureUtils.loadPlaylistPicture(getContext(), mPlaylist, mBackgroundImageView, PictureUtils.PlaylistFormat.NORMAL);
    }

    @OnClick(R.id.CardViewContent)
    protected void cardClick() {
        showPlaylist();
    }

    /**
     * Packs the source, playlist object, its remote id, list position and sponsor into a bundle
     * builder and hands it to the broadcast helper that pushes the playlist screen.
     */
    private void showPlaylist() {
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .playlist(mPlaylist)
                .playlistId(mPlaylist.getRemoteId())
                .position(mPosition)
                .sponsor(mSponsor);

        LocalBroadcastUtils.pushPlaylistFragment(getContext(), builder);
    }
}
