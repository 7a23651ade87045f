/*
 * Gives the model deserializers readers for long, int and string fields of one JSON object that
 * tolerate a missing key, so each key can be read without checking for it first.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Base of the model deserializers: typed reads of one key of a JSON object, where a missing key or
 * a JSON null gives 0 or null instead of failing.
 */
public abstract class AbstractDeserializer<T> implements JsonDeserializer<T> {

    /**
     * Delegates to CommonDeserializer, so a missing key gives 0. A value that is not a number,
     * such as "abc", still throws.
     */
    protected long getAsLong(JsonObject jsonObject, String key) {
        return CommonDeserializer.getLong(jsonObject.get(key));
    }

    protected int getAsInt(JsonObject jsonObject, String key) {
        return CommonDeserializer.getInteger(jsonObject.get(key));
    }

    /**
     * A value that is not a primitive (an object or an array) throws ClassCastException.
     */
    protected String getAsString(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Numbers and booleans come back as text, for example 12 gives "12".
        return jsonObject.getAsJsonPrimitive(key).getAsString();
    }
}
