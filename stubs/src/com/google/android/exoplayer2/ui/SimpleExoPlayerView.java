/*
 * Stand-in for ExoPlayer's SimpleExoPlayerView: the frame a feed video plays in. The build has no
 * feed video playback, so it is an empty FrameLayout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * View a video player draws into.
 */
public class SimpleExoPlayerView extends FrameLayout {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
