/*
 * Turns a recipe JSON object into a Recipe, reusing the stored recipe when remoteId is set, and
 * saves it through the recipe DAO before returning it. Scalar fields are read first. Steps then
 * come from "steps", which may be an array or an object whose values are steps. Ingredients come
 * from each step's "quantities" or, when there are no steps, from the "cart" object. Ingredients
 * are merged by remote id into one list: each occurrence adds its quantity and the recipe's
 * serving count to the merged entry. The remoteId field is state kept on the instance, so it must
 * be set before deserialize is called and persists across later calls.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.Application;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Recipe.RecipeType;
import com.landania.youmiam.model.Step;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RecipeDeserializer extends AbstractDeserializer<Recipe> {

    private static final String COST = "cost";
    private static final String SERVINGS = "servings";
    private static final String TYPE = "type";
    private static final String DIFFICULTY = "difficulty";
    private static final String GESTURE_INCLUDED = "gesture_included";
    private static final String PREPARATION_TIME = "preparation_time";
    private static final String WAIT_TIME = "wait_time";
    private static final String BAKE_TIME = "bake_time";
    private static final String STEPS = "steps";
    private static final String QUANTITIES = "quantities";
    private static final String CART = "cart";

    /**
     * When greater than 0, deserialize loads and updates the stored recipe with this id instead of
     * creating a new one; 0 or negative always yields a new Recipe.
     */
    private long remoteId = 0;

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public Recipe deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        JsonObject fullJsonObject = json.getAsJsonObject();

        Recipe recipe = null;
        // The database lookup may return null, and that case falls through to a fresh Recipe
        // below.
        if (remoteId > 0) {
            recipe = Recipe.recipeFromDatabaseWithId(remoteId);
        }
        if (recipe == null) {
            recipe = new Recipe();
        }

        recipe.setBakeTime(getAsInt(fullJsonObject, BAKE_TIME));
        recipe.setWaitTime(getAsInt(fullJsonObject, WAIT_TIME));
        recipe.setPreparationTime(getAsLong(fullJsonObject, PREPARATION_TIME));

        // Unlike the other fields, the gesture flag is only set when the key exists, so a reloaded
        // recipe keeps its stored value otherwise.
        if (fullJsonObject.has(GESTURE_INCLUDED)) {
            recipe.setHasGesture(fullJsonObject.get(GESTURE_INCLUDED).getAsBoolean());
        }

        recipe.setDifficulty(getAsInt(fullJsonObject, DIFFICULTY));

        int recipeTypeInt = getAsInt(fullJsonObject, TYPE);
        // The numeric type is mapped through RecipeType.typeForValue; what an unknown number maps
        // to is decided there.
        RecipeType recipeType = RecipeType.typeForValue(recipeTypeInt);
        recipe.setType(recipeType);

        // Serving count must be set before the ingredient loops, which record recipe.getServing()
        // for each ingredient occurrence.
        recipe.setServing(getAsInt(fullJsonObject, SERVINGS));

        recipe.setCost(getAsInt(fullJsonObject, COST));

        // Holds one entry per distinct ingredient remote id; later occurrences of an id are merged
        // into the first entry instead of being added.
        List<Ingredient> groupedIngredients = new ArrayList<>();
        if (fullJsonObject.has(STEPS)) {
            JsonArray stepsArray = new JsonArray();
            if (fullJsonObject.get(STEPS).isJsonArray()) {
                stepsArray = fullJsonObject.getAsJsonArray(STEPS);
            } else if (fullJsonObject.get(STEPS).isJsonObject()) {
                JsonObject stepsJson = fullJsonObject.get(STEPS).getAsJsonObject();
                for (String stepElement : stepsJson.keySet()) {
                    stepsArray.add(stepsJson.get(stepElement));
                }
            }
            // Cleared because a recipe reloaded from the database already holds steps, which would
            // otherwise be duplicated.
            recipe.getSteps().clear();
            for (int i = 0; i < stepsArray.size(); i++) {
                JsonObject stepJsonObject = stepsArray.get(i).getAsJsonObject();
                Step step = context.deserialize(stepJsonObject, Step.class);
                recipe.getSteps().add(step);
                if (stepJsonObject.has(QUANTITIES)) {
                    List<Ingredient> ingredients = context.deserialize(stepJsonObject.get(QUANTITIES), new TypeToken<List<Ingredient>>() {
                    }.getType());
                    for (Ingredient ingredient : ingredients) {
                        Ingredient existingIngredient = null;
                        // Find the merged entry with the same remote id; the list never holds two
                        // entries with one id, so at most one matches.
                        for (Ingredient groupedIngredient : groupedIngredients) {
                            if (groupedIngredient.getRemoteId() == ingredient.getRemoteId()) {
                                existingIngredient = groupedIngredient;
                            }
                        }
                        if (existingIngredient == null) {
                            groupedIngredients.add(ingredient);
                            existingIngredient = ingredient;
                        }

                        // A real quantity is trimmed and appended, then blank entries are dropped;
                        // for example [" "] plus "200 g" becomes [" ", "200 g"] and then ["200
                        // g"].
                        if (StringUtils.isNotBlank(ingredient.getQuantity())) {
                            existingIngredient.getGroupedQuantities().add(ingredient.getQuantity().trim());
                            for (int j = 0; j < existingIngredient.getGroupedQuantities().size(); j++) {
                                if (StringUtils.isBlank(existingIngredient.getGroupedQuantities().get(j))) {
                                    existingIngredient.getGroupedQuantities().remove(j);
                                }
                            }
                        } else {
                            // A blank quantity adds a single " " placeholder only while the list
                            // is empty, so an ingredient without any quantity still has one slot.
                            if (existingIngredient.getGroupedQuantities().isEmpty()) {
                                existingIngredient.getGroupedQuantities().add(" ");
                            }
                        }
                        // One serving entry is added per occurrence, even when the quantity was
                        // blank, so servings can outnumber grouped quantities.
                        existingIngredient.getServings().add((long) recipe.getServing());
                    }
                }
            }
        } else if (fullJsonObject.has(CART)) {
            JsonObject cartObject = fullJsonObject.get(CART).getAsJsonObject();
            for (Map.Entry<String, JsonElement> quantityCart : cartObject.entrySet()) {
                Ingredient ingredient = context.deserialize(quantityCart.getValue(), new TypeToken<Ingredient>() {
                }.getType());
                Ingredient existingIngredient = null;
                for (Ingredient groupedIngredient : groupedIngredients) {
                    if (groupedIngredient.getRemoteId() == ingredient.getRemoteId()) {
                        existingIngredient = groupedIngredient;
                    }
                }
                if (existingIngredient == null) {
                    groupedIngredients.add(ingredient);
                    existingIngredient = ingredient;
                }
                if (StringUtils.isNotBlank(ingredient.getQuantity())) {
                    existingIngredient.getGroupedQuantities().add(ingredient.getQuantity().trim());
                    for (int j = 0; j < existingIngredient.getGroupedQuantities().size(); j++) {
                        if (StringUtils.isBlank(existingIngredient.getGroupedQuantities().get(j))) {
                            existingIngredient.getGroupedQuantities().remove(j);
                        }
                    }
                } else {
                    if (existingIngredient.getGroupedQuantities().isEmpty()) {
                        existingIngredient.getGroupedQuantities().add(" ");
                    }
                }
                existingIngredient.getServings().add((long) recipe.getServing());
            }
        }

        // Saving here means every deserialization writes to the database as a side effect,
        // including recipes that were newly created.
        recipe.setIngredients(groupedIngredients);
        Application.getDatabaseManager().getRecipeDao().save(recipe);

        return recipe;
    }
}
