/*
 * Turns a playlist JSON object, optionally wrapped in "entity", into a Playlist, reusing the
 * stored playlist with the same id when one exists. It then applies name, items, cover and
 * purchase flag, and saves the result through the playlist DAO before returning it. Deserializing
 * therefore has a database side effect, and the database manager must be available when it runs.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.Application;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Recipe.Recipe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * remoteId is the id set by the caller, used for a playlist that has no "id"; a parsed id does not
 * stay in the instance, so one instance reused for several playlists carries no id between them.
 */
public class PlaylistDeserializer extends AbstractDeserializer<Playlist> {
    private static final String REMOTE_ID = "id";

    private static final String CONTENT = "content";

    private static final String ENTITY = "entity";
    private static final String OBJECT = "object";
    private static final String ITEMS = "items";
    private static final String COVER = "cover";
    private static final String NAME = "name";
    private static final String TITLE = "title";
    private static final String PURCHASES = "purchases";

    /**
     * Starts at 0, which the lookup below treats as having no id.
     */
    private long remoteId = 0L;

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public Playlist deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        if (jsonObject.has(ENTITY)) {
            jsonObject = jsonObject.get(ENTITY).getAsJsonObject();
        }

        long remoteId = this.remoteId;
        if( jsonObject.has(REMOTE_ID) ) {
            remoteId = CommonDeserializer.getLong(jsonObject.get(REMOTE_ID));
        }

        Playlist playlist = null;
        // Ids of 0 or below skip the lookup: with no "id" and the field left at 0, a new Playlist
        // with remote id 0 is created.
        if ( remoteId > 0L) {
            playlist = Playlist.playlistFromDatabaseWithId(remoteId);
        }
        if (playlist == null) {
            playlist = new Playlist();
        }
        // This is set on both the loaded and the new instance, so a fresh Playlist carries the id
        // used for the lookup.
        playlist.setRemoteId(remoteId);

        // "title" wins over "name": {"title":"A","name":"B"} names the playlist A.
        if( jsonObject.has(TITLE) ) {
            playlist.setName(CommonDeserializer.getString(jsonObject.get(TITLE)));
        } else if(jsonObject.has(NAME)) {
            playlist.setName(CommonDeserializer.getString(jsonObject.get(NAME)));
        }

        // Items replace the whole feed list when present. When absent, a playlist loaded from the
        // database keeps its stored feed objects.
        if(jsonObject.has(ITEMS)) {
            JsonArray itemsArray = jsonObject.getAsJsonArray(ITEMS);
            List<FeedObject> items = new ArrayList<>();
            for (JsonElement anItemElement : itemsArray) {
                // Each item is handed straight to a new FeedObjectDeserializer rather than through
                // the context.
                FeedObjectDeserializer feedObjectDeserializer = new FeedObjectDeserializer();
                FeedObject aFeedObject = feedObjectDeserializer.deserialize(anItemElement, new TypeToken<Recipe>() {}.getType(), context);
                items.add(aFeedObject);
            }
            playlist.setFeedObjects(items);
        }

        if(jsonObject.has(COVER)) {
            playlist.setCover(getAsString(jsonObject, COVER));
        }

        if(jsonObject.has(PURCHASES)) {
            playlist.setPurchases(CommonDeserializer.getBoolean(jsonObject.get(PURCHASES)));
        }

        // The playlist is saved before return so the database holds the merged state, including
        // stored fields this JSON did not touch.
        Application.getDatabaseManager().getPlaylistDao().save(playlist);

        return playlist;

    }
}
