/*
 * Reads a popup button's action, action id and label text from a JSON object as strings, each only
 * when its key is present; absent keys leave that PopupButton field unset. PopupDeserializer asks
 * the context for a PopupButton for each "buttons" entry, which uses this class when it is
 * registered with Gson.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.PopupButton;

import java.lang.reflect.Type;

/**
 * Gson Deserializer for {@link PopupButton}
 */
public class PopupButtonDeserializer implements JsonDeserializer<PopupButton> {


    @Override
    public PopupButton deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        PopupButton results = new PopupButton();
        JsonObject jsonObject = json.getAsJsonObject();

        if (jsonObject.has("action")) {
            results.setAction(jsonObject.get("action").getAsString());
        }
        if (jsonObject.has("action_id")) {
            results.setActionId(jsonObject.get("action_id").getAsString());
        }
        if (jsonObject.has("text")) {
            results.setText(jsonObject.get("text").getAsString());
        }

        return results;
    }

}
