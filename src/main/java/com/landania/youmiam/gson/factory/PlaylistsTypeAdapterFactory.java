/*
 * Binds the list-unwrapping reader to List<Playlist>. The anonymous TypeToken subclass keeps the
 * generic type, which List.class alone would lose.
 */
package com.landania.youmiam.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.Playlist;

import java.util.List;

/**
 * Reads a list of playlists sent either as a bare array or inside a wrapper object.
 */
public class PlaylistsTypeAdapterFactory extends ListTypeAdapterFactory {

    public PlaylistsTypeAdapterFactory() {
        super(new TypeToken<List<Playlist>>() {}.getType());
    }
}
