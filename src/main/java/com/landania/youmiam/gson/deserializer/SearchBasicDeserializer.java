/*
 * Builds a SearchBasic from a search response JSON object by reading three optional keys.
 * "recipes" is read as an array of FeedObjects deserialized through the Gson context. "query" is
 * the search string. "sponso_user" is an object deserialized as a User. Absent keys leave the
 * matching SearchBasic fields at their defaults.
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
import com.landania.youmiam.model.SearchBasic;
import com.landania.youmiam.model.User.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchBasicDeserializer implements JsonDeserializer<SearchBasic> {

    @Override
    public SearchBasic deserialize(JsonElement json,
                                   Type type,
                                   JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        SearchBasic results = new SearchBasic();

        JsonObject jsonObject = json.getAsJsonObject();
        // Recipes are set only when the key exists, so an empty array sets an empty list while a
        // missing key leaves the default untouched.
        if (jsonObject.has("recipes")) {
            List<FeedObject> recipes = new ArrayList<FeedObject>();
            JsonArray recipesList = jsonObject.get("recipes").getAsJsonArray();
            for (JsonElement recipeJson : recipesList) {
                FeedObject recipe = jsonDeserializationContext.deserialize(recipeJson, new TypeToken<FeedObject>() {
                }.getType());
                recipes.add(recipe);
            }
            results.setRecipesList(recipes);
        }
        if (jsonObject.has("query")) {
            // The query is read as a string, so a numeric value in the JSON is converted to its
            // text form.
            results.setQuery(jsonObject.get("query").getAsString());
        }
        // The sponsored user must be a JSON object; it goes through the Gson context so any
        // registered User adapter applies.
        if (jsonObject.has("sponso_user")) {
            User user =
                    jsonDeserializationContext.deserialize(jsonObject.get("sponso_user").getAsJsonObject(), new TypeToken<User>() {
                    }.getType());
            results.setSponsoUser(user);
        }
        return results;
    }
}
