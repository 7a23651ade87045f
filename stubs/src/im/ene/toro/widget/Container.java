/*
 * Stand-in for Toro's Container: the RecyclerView of video feeds. Video playback is not part of the
 * build, so it is a plain RecyclerView; the feed's CacheManager is taken and not kept.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.ene.toro.CacheManager;

/**
 * RecyclerView of a feed whose items may play video.
 */
public class Container extends RecyclerView {

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored; the real Container uses it to keep each item's playback state.
     */
    public void setCacheManager(@Nullable CacheManager cacheManager) {
    }
}
