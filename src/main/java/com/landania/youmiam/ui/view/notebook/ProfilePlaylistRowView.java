/*
 * Grid cell on a profile that shows a playlist's cover, its name and, for playlists by someone
 * other than the profile's user, a by-username line; a tap pushes either the notebook or the
 * playlist screen through local broadcasts. The user to compare against comes from the
 * two-argument constructor, and configure stores the position that the click handler later sends
 * along.
 */
package com.landania.youmiam.ui.view.notebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;

public class ProfilePlaylistRowView extends AbstractPlaylistView {

    @BindView(R.id.grid_item_label)
    protected TextView textView;

    @BindView(R.id.username)
    protected TextView usernameTextView;

    @BindView(R.id.grid_item_image)
    protected ImageView imageView;

    /**
     * Profile owner, set only by the (Context, User) constructor; configure reads it whenever the
     * playlist has an author.
     */
    private User mUser;

    /**
     * Position from the latest configure, read when the row is clicked.
     */
    private Integer mPosition;

    public ProfilePlaylistRowView(Context context, User user) {
        super(context);
        init(context);
        mUser = user;
    }

    public ProfilePlaylistRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfilePlaylistRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        View view = View.inflate(context, R.layout.profile_notebook_row_view, this);
        ButterKnife.bind(view);
    }

    @Override
    public void configure(final FeedObject playlist, User user, Integer position) {
        mPosition = position;
        textView.setText(playlist.getName());
        if (playlist.getAuthor() != null) {
            // The author line is shown only when the author is another user with a username;
            // otherwise it is cleared. With no author at all the previous text is left as it was.
            if (playlist.getAuthor().getRemoteId() != mUser.getRemoteId()
                    && playlist.getAuthor().getUsername() != null) {
                String text = String.format(getResources().getString(R.string.by_username), playlist.getAuthor().getUsername());
                usernameTextView.setText(text);
            } else {
                usernameTextView.setText("");
            }
        }

        //Size of the img
        //==============
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Makes the image fill the cell in both directions before the cover is loaded into it.
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(params);
        imageView.requestLayout();

        // we want here a Playlist (to display a cover)
        if (playlist instanceof Playlist) {

            PictureUtils.loadPlaylistCover(getContext(), (Playlist) playlist, imageView, PictureUtils.PlaylistFormat.THUMB_PROFILE);

            setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // The builder carries the playlist object, its remote id and the stored
                    // position to the next screen.
                    BundleUtils.Builder builder = new BundleUtils.Builder(null).playlist((Playlist) playlist).playlistId(playlist.getRemoteId()).position(mPosition);

                    // When the signed-in user created this playlist the notebook screen is pushed;
                    // for anyone else, or when the creator or session user is unknown, the
                    // playlist screen.
                    if (playlist != null
                            && playlist.getCreatedBy() != null
                            && Application.getSessionManager().getUser() != null
                            && playlist.getCreatedBy().getRemoteId() == Application.getSessionManager().getUser().getRemoteId()) {

                        LocalBroadcastUtils.pushNotebookFragment(ProfilePlaylistRowView.this.getContext(), builder);
                    } else {
                        LocalBroadcastUtils.pushPlaylistFragment(ProfilePlaylistRowView.this.getContext(), builder);
                    }
                }
            });
        }
    }
}
