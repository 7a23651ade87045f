/*
 * Wraps a FeedObjectView as a RecyclerView row; bind parses a FeedObject's video URL string into a
 * Uri stored on the holder.
 */
package com.landania.youmiam.ui.adapter.holder;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.ui.view.FeedObjectView;

import im.ene.toro.exoplayer.ExoPlayerViewHelper;

public class FeedObjectPictureViewHolder extends RecyclerView.ViewHolder {

    public FeedObjectView mFeedObjectPictureView;
    @Nullable
    ExoPlayerViewHelper helper;
    @Nullable
    private Uri mediaUri;

    public FeedObjectPictureViewHolder(FeedObjectView v) {
        super(v);
        this.mFeedObjectPictureView = v;

        // Binds ButterKnife-annotated members of this holder to views under itemView.
        ButterKnife.bind(this, itemView);
    }

    public void bind(FeedObject item) {
        if (item != null) {
            String videoUrlString = item.videoUrlString();

            // A null item or null URL leaves mediaUri unchanged, so a recycled holder keeps its
            // previously parsed Uri.
            if (videoUrlString != null) {
                Uri videoUri = Uri.parse(videoUrlString);

                mediaUri = videoUri;
            }
        }
    }
}
