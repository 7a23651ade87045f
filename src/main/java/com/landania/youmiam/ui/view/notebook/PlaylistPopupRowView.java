/*
 * Row that shows a playlist cover and name: configure draws a fixed new-notebook image and label
 * for a fake playlist, and the playlist's own thumbnail and name otherwise. The image and text
 * fields are filled by ButterKnife in init, which runs in each constructor before configure can be
 * called.
 */
package com.landania.youmiam.ui.view.notebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.PictureUtils;
import com.squareup.picasso.Picasso;

public class PlaylistPopupRowView extends AbstractPlaylistView {

    public PlaylistPopupRowView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistPopupRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistPopupRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // View.inflate with this as root attaches the layout and returns this view, so bind finds
        // the annotated fields below.
        View view = View.inflate(context, R.layout.view_notebook_popup_row, this);
        ButterKnife.bind(view);
    }

    @BindView(R.id.image)
    protected ImageView mImageView;

    @BindView(R.id.text)
    protected TextView mTextView;

    @Override
    public void configure(FeedObject obj, User user, Integer position) {     // we want here a Playlist (to display a cover)
        // Any other feed object leaves the row showing whatever it held before.
        if (obj instanceof Playlist) {
            // A fake playlist gets the new-notebook drawable and string instead of a remote cover.
            if (((Playlist) obj).isFake()) {
                Picasso.with(getContext())
                        .load(R.drawable.new_carnet)
                        .fit()
                        .into(mImageView);
                mTextView.setText(R.string.remiam_new_notebook);
            } else {
                PictureUtils.loadPlaylistCover(getContext(), (Playlist) obj, mImageView, PictureUtils.PlaylistFormat.THUMB_REMIAM);
                mTextView.setText(obj.getName());
            }
        }
    }
}
