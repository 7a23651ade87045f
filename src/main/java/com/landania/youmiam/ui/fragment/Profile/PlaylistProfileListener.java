/*
 * Declares one callback, playlistLoadedOnProfile, that receives a Profile.
 */
package com.landania.youmiam.ui.fragment.Profile;

import com.landania.youmiam.model.Profile;

public interface PlaylistProfileListener {

    void playlistLoadedOnProfile(Profile profile);
}
