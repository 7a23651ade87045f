/*
 * Builds a RecommendedFeed from a JSON object by reading three optional keys, each only when
 * present: "entity", "recommended" and "popup". Each element of the "entity" array is deserialized
 * as a FeedObject through the Gson context. The resulting list replaces the feed's items.
 * "recommended" is read as an int, and "popup" is deserialized as a Popup object.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.RecommendedFeed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommendedFeedDeserializer implements JsonDeserializer<RecommendedFeed> {

    @Override
    public RecommendedFeed deserialize(JsonElement json,
                                       Type type,
                                       JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        RecommendedFeed results = new RecommendedFeed();
        JsonObject jsonObject = json.getAsJsonObject();
        // Items are set only when "entity" exists, so a response without it leaves the feed's
        // default item list untouched; an empty array sets an empty list.
        if (jsonObject.has("entity")) {
            List<FeedObject> recipes = new ArrayList<FeedObject>();
            JsonArray recipesList = jsonObject.get("entity").getAsJsonArray();
            for (JsonElement recipeJson : recipesList) {
                FeedObject recipe = jsonDeserializationContext.deserialize(recipeJson, new TypeToken<FeedObject>() {
                }.getType());
                recipes.add(recipe);
            }
            results.setItemsList(recipes);
        }
        // The flag is read with getAsInt, so the value must be numeric; a missing key leaves the
        // feed's default.
        if (jsonObject.has("recommended")) {
            results.setRecommended(jsonObject.get("recommended").getAsInt());
        }
        // "popup" must be a JSON object; it is handed to the Gson context, which applies whatever
        // Popup adapter is registered.
        if (jsonObject.has("popup")) {
            Popup popup =
                    jsonDeserializationContext.deserialize(jsonObject.get("popup").getAsJsonObject(), new TypeToken<Popup>() {
                    }.getType());
            results.setPopup(popup);
        }
        return results;
    }
}
