/*
 * Turns a JSON object into a Contest by copying the optional title, body, image and rules strings.
 * Keys that are absent are skipped.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.Contest;

import java.lang.reflect.Type;

public class ContestDeserializer implements JsonDeserializer<Contest> {

    @Override
    public Contest deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        Contest contest = new Contest();
        // A key given as JSON null still passes has(), and getAsString on it then throws
        // UnsupportedOperationException.
        if (jsonObject.has("title")) {
            contest.setTitle(jsonObject.get("title").getAsString());
        }

        if (jsonObject.has("body")) {
            contest.setBody(jsonObject.get("body").getAsString());
        }

        if (jsonObject.has("image")) {
            contest.setImage(jsonObject.get("image").getAsString());
        }

        if (jsonObject.has("rules")) {
            contest.setRules(jsonObject.get("rules").getAsString());
        }

        return contest;
    }

}
