/*
 * Stand-in for Toro's ExoPlayerViewHelper: the player helper a feed holder may carry. The build has
 * no feed video playback, so nothing creates one; the type exists for the holders that declare it.
 */
package im.ene.toro.exoplayer;

/**
 * Player helper of a feed item with video.
 */
public class ExoPlayerViewHelper {

    private ExoPlayerViewHelper() {
    }
}
