/*
 * Builds a DeliverableResponse from a JSON object: optional address id and servings, a list of
 * providers, and the recipe's ingredient list. Each provider is assembled by hand from its id,
 * name, optional store id, price and logo, plus raw and deserialized ingredient data. Ingredient
 * values are handed back to the Gson context, so whatever adapter is registered for Ingredient
 * does the work.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.Delivery.Provider;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.rest.model.DeliverableResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverableDeserializer implements JsonDeserializer<DeliverableResponse> {

    /**
     * Top-level keys; INGREDIENTS is also reused inside each provider, where it holds an array
     * instead of an object.
     */
    private static final String PROVIDERS = "providers";
    private static final String STORE_ID = "store_id";
    private static final String PRICE = "price";
    private static final String INGREDIENTS = "ingredients";
    private static final String MISSING_INGREDIENTS = "missing_ingredients";
    private static final String SERVINGS = "servings";
    private static final String ADDRESS_ID = "address_id";

    /**
     * Keys used inside provider and logo objects.
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String LOGO = "logo";
    private static final String ENTITY_TYPE = "entity_type";
    private static final String FILENAME = "filename";
    private static final String TYPE = "type";


    @Override
    public DeliverableResponse deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        DeliverableResponse dr = new DeliverableResponse();

        // address_id
        if (jsonObject.has(ADDRESS_ID)) {
            // getAsLong also accepts a numeric string, since Gson's primitive coerces strings to
            // numbers.
            dr.setAddressId(jsonObject.get(ADDRESS_ID).getAsLong());
        }
        // servings
        if (jsonObject.has(SERVINGS)) {
            dr.setServings(jsonObject.get(SERVINGS).getAsInt());
        }

        // providers
        if(jsonObject.has(PROVIDERS) && jsonObject.get(PROVIDERS).isJsonArray()){
            JsonArray providersJsonArray = jsonObject.get(PROVIDERS).getAsJsonArray();
            List<Provider> providers = new ArrayList<>();

            for (JsonElement aProviderJsonElement: providersJsonArray) {
                // Elements that are not objects are skipped silently, so an array of three with
                // one string yields two providers.
                if(aProviderJsonElement.isJsonObject()){
                    JsonObject aProviderJSON = aProviderJsonElement.getAsJsonObject();
                    Provider aProvider = new Provider();
                    // id and name are required: a missing key makes get return null and this line
                    // throws NullPointerException.
                    aProvider.setRemoteId(aProviderJSON.get(ID).getAsLong());
                    aProvider.setName(aProviderJSON.get(NAME).getAsString());

                    if(aProviderJSON.has(STORE_ID)){
                        aProvider.setStoreId(aProviderJSON.get(STORE_ID).getAsString());
                    }
                    if(aProviderJSON.has(PRICE)){
                        aProvider.setPrice(aProviderJSON.get(PRICE).getAsString());
                    }

                    if (aProviderJSON.has(LOGO)) {
                        FeedObjectPreview logo = new FeedObjectPreview();
                        // All four logo fields are required once a logo key is present; a missing
                        // one throws NullPointerException.
                        JsonObject logoJson = aProviderJSON.get(LOGO).getAsJsonObject();
                        logo.setFilename(logoJson.get(FILENAME).getAsString());
                        logo.setRemoteId(logoJson.get(ID).getAsLong());
                        logo.setType(logoJson.get(TYPE).getAsString());
                        logo.setEntityType(logoJson.get(ENTITY_TYPE).getAsString());
                        aProvider.setLogo(logo);
                    }

                    if(aProviderJSON.has(INGREDIENTS)){
                        JsonArray providerIngredients = aProviderJSON.get(INGREDIENTS).getAsJsonArray();
                        // Kept as the raw JsonArray, unlike missing_ingredients below, which are
                        // turned into Ingredient objects.
                        aProvider.setIngredients(providerIngredients);
                    }

                    if(aProviderJSON.has(MISSING_INGREDIENTS)){
                        JsonArray providerMissingIngredients = aProviderJSON.get(MISSING_INGREDIENTS).getAsJsonArray();
                        List<Ingredient> ingredients = new ArrayList<>();
                        JsonArray cartObject = providerMissingIngredients.getAsJsonArray();
                        for (JsonElement quantityCart : cartObject) {
                            // Each array element goes through the context, so the registered
                            // Ingredient adapter decides how it is read.
                            Ingredient ingredient = (Ingredient) jsonDeserializationContext.deserialize(quantityCart, new TypeToken<Ingredient>(){}.getType());
                            ingredients.add(ingredient);
                        }
                        aProvider.setMissingIngredients(ingredients);
                    }

                    providers.add(aProvider);
                }


            }

            // Set even when empty, so a providers array with no usable objects gives an empty list
            // rather than null.
            dr.setProviders(providers);
        }

        // ingredients
        if(jsonObject.has(INGREDIENTS)){
            List<Ingredient> ingredients = new ArrayList<>();
            // At top level the ingredients arrive as an object whose values are ingredients, and
            // its keys are ignored; e.g. {"12":{...},"7":{...}} yields two Ingredients in the
            // object's key order. An array here throws IllegalStateException.
            JsonObject cartObject = jsonObject.get(INGREDIENTS).getAsJsonObject();
            for (Map.Entry<String, JsonElement> quantityCart : cartObject.entrySet()) {
                Ingredient ingredient = (Ingredient) jsonDeserializationContext.deserialize(quantityCart.getValue(), new TypeToken<Ingredient>(){}.getType());
                ingredients.add(ingredient);
            }
            dr.setIngredients(ingredients);
        }

        return dr;
    }
}
