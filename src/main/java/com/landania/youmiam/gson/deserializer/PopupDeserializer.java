/*
 * Builds a Popup from a JSON object, copying title, body, tracking key and image as strings when
 * present. It then reads the buttons array, turning each element into a PopupButton with whatever
 * adapter the Gson context holds for that type.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.PopupButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson Deserializer for {@link Popup}
 */
public class PopupDeserializer implements JsonDeserializer<Popup> {

    @Override
    public Popup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Popup results = new Popup();
        JsonObject jsonObject = json.getAsJsonObject();

        if( jsonObject.has( "title" ) ) {
            results.setTitle(jsonObject.get("title").getAsString());
        }
        if( jsonObject.has( "body" ) ) {
            results.setBody(jsonObject.get("body").getAsString());
        }
        if( jsonObject.has( "track_id" ) ) {
            // The server key "track_id" fills the trackingKey field.
            results.setTrackingKey(jsonObject.get("track_id").getAsString());
        }
        if( jsonObject.has( "image" ) ) {
            results.setImage(jsonObject.get("image").getAsString());
        }

        // Without "buttons" the field is left unset, and an empty array sets an empty list. A
        // value that is not an array makes getAsJsonArray throw.
        if (jsonObject.has("buttons")) {
            List<PopupButton> buttons = new ArrayList<>();
            JsonArray buttonsList = jsonObject.get("buttons").getAsJsonArray();

            for (JsonElement buttonJson : buttonsList) {
                PopupButton button = context.deserialize(buttonJson, new TypeToken<PopupButton>() {}.getType());
                buttons.add(button);
            }

            results.setButtons(buttons);
        }

        return results;
    }

}
