/*
 * Holds one feed item view in a RecyclerView and implements the im.ene.toro interface callbacks
 * for video playback. bindFeed only parses and stores the video Uri. The player object is created
 * lazily on the first a(Container, PlaybackInfo) call with that Uri, and c() sets it back to null.
 * The other callbacks null-check it, so they may be called before playback starts or after it is
 * released.
 */
package com.landania.youmiam.ui.adapter.holder;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.ui.view.FeedObjectView;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public class FeedObjectViewHolder extends RecyclerView.ViewHolder implements im.ene.toro.d_2 {

  @BindView(R.id.player)
  SimpleExoPlayerView playerView;

  public FeedObjectView feedView;

  im.ene.toro.exoplayer.f player;
  private Uri videoUri;

  public FeedObjectViewHolder(FeedObjectView feedView) {
    super(feedView);
    this.feedView = feedView;
    ButterKnife.bind(this, itemView);
  }

  public void bindFeed(FeedObject feed) {
    if (feed != null) {
      String stringUri = feed.videoUrlString();
      if (stringUri != null) {
        videoUri = Uri.parse(stringUri);
      }
    }
  }

  @Override public View a() {
    return playerView;
  }

  @Override public PlaybackInfo b() {
    // Without a player, a fresh PlaybackInfo is returned instead of null.
    return player != null ? player.e() : new PlaybackInfo();
  }

  @Override public void a(Container container, PlaybackInfo playbackInfo) {
    // Nothing is created when no video URL has been bound.
    if(videoUri != null) {
      if (player == null) {
        player = new im.ene.toro.exoplayer.f(container, this, videoUri);
      }
      player.a(container, playbackInfo);
      if (playerView.getPlayer() != null) {
        // muted, repeating playback
        ((SimpleExoPlayer) playerView.getPlayer()).a(0.0F);
        playerView.getPlayer().a(2);
      }
    }
  }

  @Override public void c() {
    if (player != null) {
      player.a();
      // Clearing the field lets the next a(Container, PlaybackInfo) call build a new player.
      player = null;
    }
  }

  @Override public void d() {
    if (player != null) {
      player.b();
    }
  }

  @Override public void e() {
    if (player != null) {
      player.c();
    }
  }

  @Override public boolean f() {
    return player != null && player.d();
  }

  @Override public boolean g() {
    // Compares the value returned for this holder and its parent against a 0.1 threshold.
    return im.ene.toro.e_2.a(this, itemView.getParent()) >= 0.1;
  }

  @Override public int h() {
    // Can be RecyclerView.NO_POSITION (-1) while the holder has no adapter position.
    return getAdapterPosition();
  }

}
