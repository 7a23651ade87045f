package com.landania.youmiam.ui.dialog_fragment;

/**
 * Listener sending playlist creation events back to NewPlaylistPopup's creator
 */

public interface PlaylistCreatedListener {
    /**
     * Called right after a new playlist has been created, and the recipe clicked has been remiammed
     * into it
     */
    void newPlaylistCreatedWithRecipe();
}
