/*
 * Stand-in for Toro's CacheManager: maps adapter orders to item keys so a Container can keep
 * playback state per item.
 */
package im.ene.toro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the key of the item at an order and the order of a key.
 */
public interface CacheManager {

    @Nullable
    Object getKeyForOrder(int order);

    @Nullable
    Integer getOrderForKey(@NonNull Object key);
}
