/*
 * Builds an Ingredient from either a flat ingredient object or a quantity wrapper that holds a
 * nested "ingredient" object. Quantity, quantity id, value and unit are read from the outer object
 * first. The reader then descends into the nested object, when there is one, for id, name,
 * description, filename, family and unit family.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.Ingredient;

import java.lang.reflect.Type;

/**
 * Gson deserializer for {@see Ingredient}
 */
public class IngredientDeserializer extends AbstractDeserializer<Ingredient> {

    @Override
    public Ingredient deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        Ingredient ingredient = new Ingredient();


        if (jsonObject.has("quantity")) {
            ingredient.setQuantity(getAsString(jsonObject, "quantity"));
        }
        if (jsonObject.has("id")) {
            // Without a nested "ingredient", this same "id" is read again below as the remote id,
            // so both fields receive it.
            ingredient.setQuantityId(getAsLong(jsonObject, "id"));
        }

        if(jsonObject.has("value")) {
            Double value = CommonDeserializer.getDouble(jsonObject.get("value"));
            if(value != null) {
                ingredient.setValue(value.floatValue());
            }
        }

        if(jsonObject.has("unit") && jsonObject.get("unit").isJsonObject()) {

            if(jsonObject.get("unit").getAsJsonObject().has("id")) {
                ingredient.setUnitId(jsonObject.get("unit").getAsJsonObject().get("id").getAsInt());
            }

            // This runs after value is parsed because the label depends on it: a value of 2 picks
            // plural_name, while 1 or 0.5 picks singular_name.
            if(ingredient.getValue() > 1) {
                if ( jsonObject.get("unit").getAsJsonObject().has("plural_name")) {
                    ingredient.setUnit( jsonObject.get("unit").getAsJsonObject().get("plural_name").getAsString());
                }
            } else {
                if ( jsonObject.get("unit").getAsJsonObject().has("singular_name")) {
                    ingredient.setUnit( jsonObject.get("unit").getAsJsonObject().get("singular_name").getAsString());
                }
            }
        }

        if(jsonObject.has("ingredient")) {
            // Quantity is taken from the wrapper before the reference is switched, since every
            // later read sees only the nested object.
            ingredient.setQuantity(getAsString(jsonObject, "quantity"));
            jsonObject = jsonObject.getAsJsonObject("ingredient");
        }

        ingredient.setRemoteId(getAsLong(jsonObject, "id"));
        ingredient.setName(getAsString(jsonObject, "name"));
        // A missing name is replaced by an empty string, so callers see "" rather than null.
        if(ingredient.getName() == null) {
            ingredient.setName("");
        }
        ingredient.setDescription(getAsString(jsonObject, "description"));

        // A ClassCastException while reading filename is swallowed, so one unreadable value does
        // not fail the whole ingredient.
        try {
            if (jsonObject.has("filename")) {
                ingredient.setFilename(getAsString(jsonObject, "filename"));
            }
        } catch (ClassCastException e) {
            // filename is left unset
        }

        if(jsonObject.has("family")) {
            int familyNumber = jsonObject.get("family").getAsInt();
            // Only 1 marks the ingredient as a family; any other number sets false.
            ingredient.setFamily(familyNumber == 1);
        }

        if(jsonObject.has("unit_family")) {
            ingredient.setUnitFamilyId(getAsLong(jsonObject, "unit_family"));
        }

        return ingredient;
    }
}
