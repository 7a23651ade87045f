/*
 * Binds Playlist entities and PlaylistParser to the notebooks table, using only the generic
 * operations of AbstractDao.
 */
package com.landania.youmiam.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.database.parser.PlaylistParser;
import com.landania.youmiam.model.Playlist;

public class PlaylistDao extends AbstractDao<Playlist, PlaylistParser> {

    public PlaylistDao(SQLiteDatabase db) {
        super(db, "notebooks");
    }

}
