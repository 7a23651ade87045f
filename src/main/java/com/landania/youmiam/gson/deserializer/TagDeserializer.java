/*
 * Builds a Tag from a JSON object that may carry the tag's id and name at the top level, inside a
 * nested "tag" object, or both. Fields are applied in order, so nested values override top-level
 * ones. The "active" flag sets the activated state. "forbidden" is inverted into canDelete, and
 * each key is applied only when present.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.Tag;

import java.lang.reflect.Type;

public class TagDeserializer implements JsonDeserializer<Tag> {

    private static final String ACTIVE = "active";
    private static final String TAG = "tag";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String FORBIDDEN = "forbidden";

    @Override
    public Tag deserialize(JsonElement json,
                           Type type,
                           JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        Tag tag = new Tag();
        if (jsonObject.has(ID)) {
            long remoteId = jsonObject.get(ID).getAsLong();
            tag.setRemoteId(remoteId);
        }
        if (jsonObject.has(NAME)) {
            String name = jsonObject.get(NAME).getAsString();
            tag.setName(name);
        }
        // The nested object is read after the top-level fields, so when both carry an id or name
        // the nested value wins; a non-object "tag" value is ignored.
        if (jsonObject.has(TAG)) {
            if (jsonObject.get(TAG).isJsonObject()) {
                JsonObject tagJson = jsonObject.get(TAG).getAsJsonObject();
                if (tagJson.has(ID)) {
                    long remoteId = tagJson.get(ID).getAsLong();
                    tag.setRemoteId(remoteId);
                }
                if (tagJson.has(NAME)) {
                    String name = tagJson.get(NAME).getAsString();
                    tag.setName(name);
                }
            }
        }
        if (jsonObject.has(ACTIVE)) {
            // getAsBoolean expects a JSON boolean; Gson also parses a string such as "true" for
            // this call.
            boolean activated = jsonObject.get(ACTIVE).getAsBoolean();
            tag.setActivated(activated);
        }
        if (jsonObject.has(FORBIDDEN)) {
            boolean forbidden = jsonObject.get(FORBIDDEN).getAsBoolean();
            // Deletion permission is the inverse of "forbidden": true gives canDelete false, and
            // without the key canDelete keeps the Tag's default.
            tag.setCanDelete(!forbidden);
        }

        return tag;
    }
}
