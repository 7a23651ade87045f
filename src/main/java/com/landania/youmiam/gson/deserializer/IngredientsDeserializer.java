/*
 * Converts a JSON object of ingredients into an IngredientsResponse whose list holds one
 * Ingredient per value, in iteration order. The object's keys are discarded.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.rest.model.IngredientsResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson deserializer for {@see:IngredientsResponse}
 */
public class IngredientsDeserializer implements JsonDeserializer<IngredientsResponse> {

    @Override
    public IngredientsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        IngredientsResponse ingredientsResponse = new IngredientsResponse();

        // Results
        List<Ingredient> ingredients = new ArrayList<>();

        // Each value goes back through the context, so whichever adapter the Gson instance has for
        // Ingredient builds it; an empty object yields an empty list rather than null.
        for(Map.Entry<String, JsonElement> entryUser : jsonObject.entrySet()) {
            Ingredient ingredient = context.deserialize(entryUser.getValue(), new TypeToken<Ingredient>() {}.getType());
            ingredients.add(ingredient);
        }

        ingredientsResponse.setIngredients(ingredients);

        return ingredientsResponse;
    }
}
