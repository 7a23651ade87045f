/*
 * Turns a JSON object whose keys are numeric user ids and whose values are integer flags into a
 * FollowedUsers collection, with one FollowedUser added per entry.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.FollowedUser;
import com.landania.youmiam.model.FollowedUsers;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gson Deserializer for {@see FollowedUsers}
 */
public class FollowedUsersDeserializer extends AbstractDeserializer<FollowedUsers> {

    @Override
    public FollowedUsers deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        FollowedUsers followedUsers = new FollowedUsers();
        for(Map.Entry<String, JsonElement> entryUser : jsonObject.entrySet()) {
            FollowedUser followedUser = new FollowedUser();
            // Each key must parse as a long, so a key like "abc" throws NumberFormatException and
            // aborts the whole collection.
            followedUser.setRemoteId(Long.parseLong(entryUser.getKey()));
            // Only the value 1 counts as followed: {"42":1,"7":0} gives user 42 followed and user
            // 7 not followed.
            followedUser.setFollowed(entryUser.getValue().getAsInt() == 1);
            followedUsers.add(followedUser);
        }
        return followedUsers;
    }
}
