/*
 * Converts playlists to and from rows used by PlaylistDao. Writes skip null fields, so an insert
 * leaves those columns unset. Reads restore only name, description and cover.
 */
package com.landania.youmiam.database.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.landania.youmiam.model.Playlist;

public class PlaylistParser extends AbstractParser<Playlist> {

    public PlaylistParser() {
        super(new String[] {
                "name",
                "description",
                "cover_url",
                "recipe_slug",
                "recipe_key",
                "user_remote_key"
        });
    }

    @Override
    protected void updateContentValues(ContentValues contentValues, Playlist entity) {
        // Each field is put only when non-null, so a ContentValues built from an empty playlist
        // holds just remote_id.
        if (entity.getName() != null) {
            contentValues.put("name", entity.getName());
        }

        if (entity.getDescriptionText() != null) {
            contentValues.put("description", entity.getDescriptionText());
        }

        if (entity.getCover() != null) {
            contentValues.put("cover_url", entity.getCover());
        }

        if (entity.getCreatedBy() != null) {
            // Stores the creator's remote id, not its local id; updateEntity does not read this
            // column back.
            contentValues.put("user_remote_key", entity.getCreatedBy().getRemoteId());
        }

    }

    @Override
    protected void updateEntity(Playlist entity, Cursor cursor) {
        entity.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        entity.setDescriptionText(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        entity.setCover(cursor.getString(cursor.getColumnIndexOrThrow("cover_url")));
    }

}
