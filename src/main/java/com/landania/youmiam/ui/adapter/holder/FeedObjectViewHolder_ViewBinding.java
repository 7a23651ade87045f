/*
 * Sets the holder's playerView field to the R.id.player view found under the source view, and
 * clears it on unbind.
 */
package com.landania.youmiam.ui.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.landania.youmiam.R;

public class FeedObjectViewHolder_ViewBinding implements Unbinder {
  private FeedObjectViewHolder target;

  public FeedObjectViewHolder_ViewBinding(FeedObjectViewHolder target, View source) {
    this.target = target;

    // The lookup is optional, so a layout without R.id.player leaves playerView null instead of
    // throwing.
    target.playerView = Utils.findOptionalViewAsType(source, R.id.player, "field 'playerView'", SimpleExoPlayerView.class);
  }

  @Override
  public void unbind() {
    FeedObjectViewHolder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}
