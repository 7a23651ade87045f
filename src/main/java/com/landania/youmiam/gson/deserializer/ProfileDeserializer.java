/*
 * Builds a Profile from a profile JSON object, copying whichever counters are present onto the
 * profile and also onto its embedded User. Counters are first read into local variables that start
 * at -1, so a later pass can tell which ones were present and copy only those onto the user. The
 * user is taken from the "user" key, or from the "0" key when "user" is missing. Its follow state
 * and description come from the top-level object. Entries under "books" are turned into Playlists
 * through the Gson context and appended to the profile's playlist list.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.User.User;

import java.lang.reflect.Type;

public class ProfileDeserializer extends AbstractDeserializer<Profile> {

    /**
     * JSON keys read from the top-level profile object; the user counters are named slightly
     * differently, such as nb_items feeding the recipe count.
     */
    private static final String NB_ITEMS = "nb_items";
    private static final String NB_FOLLOWING = "nb_followings";
    private static final String NB_FOLLOWERS = "nb_followers";
    private static final String NB_MIAMS = "nb_miams";
    private static final String DESCRIPTION = "description";
    private static final String BOOKS = "books";
    private static final String USER = "user";
    private static final String NB_REMIAMS = "nb_remiams";
    private static final String NB_SHOPLIST = "nb_shoplist";
    private static final String NB_PLAYLISTS = "nb_playlists";

    @Override
    public Profile deserialize(JsonElement json,
                               Type type,
                               JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject fullJsonObject = json.getAsJsonObject();
        // -1 marks a counter as absent; a counter whose JSON value is itself -1 is treated the
        // same way and is not copied onto the user.
        int nbRecipe = -1;
        int nbMiams = -1;
        int nbFollowers = -1;
        int nbFollowing = -1;
        long nbRemiams = -1;
        long nbShoplist = -1;
        int nbPlaylists = -1;

        Profile profile = new Profile();

        if (fullJsonObject.has(NB_ITEMS)) {
            nbRecipe = CommonDeserializer.getInteger(fullJsonObject.get(NB_ITEMS));
            profile.setNbRecipe(nbRecipe);
        }
        if (fullJsonObject.has(NB_MIAMS)) {
            nbMiams = CommonDeserializer.getInteger(fullJsonObject.get(NB_MIAMS));
            profile.setNbMiams(nbMiams);
        }
        if (fullJsonObject.has(NB_FOLLOWERS)) {
            nbFollowers = CommonDeserializer.getInteger(fullJsonObject.get(NB_FOLLOWERS));
            profile.setNbFollowers(nbFollowers);
        }
        if (fullJsonObject.has(NB_FOLLOWING)) {
            nbFollowing = CommonDeserializer.getInteger(fullJsonObject.get(NB_FOLLOWING));
            profile.setNbFollowing(nbFollowing);
        }
        // Remiam and shoplist counts are read as longs and have no profile setter here, so they
        // reach only the user, and only when a user object exists.
        if (fullJsonObject.has(NB_REMIAMS)) {
            nbRemiams = CommonDeserializer.getLong(fullJsonObject.get(NB_REMIAMS));
        }
        if (fullJsonObject.has(NB_SHOPLIST)) {
            nbShoplist = CommonDeserializer.getLong(fullJsonObject.get(NB_SHOPLIST));
        }
        if (fullJsonObject.has(NB_PLAYLISTS)) {
            nbPlaylists = CommonDeserializer.getInteger(fullJsonObject.get(NB_PLAYLISTS));
            profile.setNbPlaylists(nbPlaylists);
        }

        User user = null;
        // "user" takes priority; the "0" key is a fallback for responses that carry the user under
        // that key instead.
        if (fullJsonObject.has(USER)) {
            user = jsonDeserializationContext.deserialize(fullJsonObject.get(USER), User.class);
        } else if (fullJsonObject.has("0")) {
            user = jsonDeserializationContext.deserialize(fullJsonObject.get("0"), User.class);
        }

        if (user != null) {
            // This overwrites any followed flag the User deserializer set: a missing "followed"
            // key or any value other than 1 gives false, while 1 gives true.
            boolean followed = fullJsonObject.has("followed") && fullJsonObject.get("followed").getAsInt() == 1;
            user.setFollowed(followed);
            profile.setUser(user);
            // Description lives at the top level of the profile JSON, not inside the user object,
            // so it is copied here after the user is built.
            if (fullJsonObject.has(DESCRIPTION)) {
                user.setDescription(CommonDeserializer.getString(fullJsonObject.get(DESCRIPTION)));
            }
            // Copy back only the counters found above, so values the User deserializer read from
            // its own JSON stay when the profile omits them.
            if (nbRecipe != -1) {
                user.setNbRecipes(nbRecipe);
            }
            if (nbMiams != -1) {
                user.setNbMiams(nbMiams);
            }
            if (nbFollowers != -1) {
                user.setNbFollowers(nbFollowers);
            }
            if (nbFollowing != -1) {
                user.setNbFollowings(nbFollowing);
            }
            if (nbRemiams != -1) {
                user.setNbRemiams(nbRemiams);
            }
            if (nbShoplist != -1) {
                user.setNbShoplist(nbShoplist);
            }
            if (nbPlaylists != -1) {
                user.setNbPlaylists(nbPlaylists);
            }
        }

        // "books" is expected to be an array of objects; each one is deserialized as a Playlist
        // and appended in array order to the profile's existing list.
        if (fullJsonObject.has(BOOKS)) {
            JsonArray place_ids = fullJsonObject.getAsJsonArray(BOOKS);
            for (int i = 0; i < place_ids.size(); i++) {
                Playlist playlist = jsonDeserializationContext.deserialize(place_ids.get(i).getAsJsonObject(), Playlist.class);
                profile.getPlaylists().add(playlist);
            }
        }

        return profile;
    }
}
