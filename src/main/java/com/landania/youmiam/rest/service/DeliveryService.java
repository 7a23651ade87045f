/*
 * Declares the delivery and cart requests that a Retrofit client turns into HTTP calls; the
 * relative paths resolve against the base URL the client is built with.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.rest.model.DeliverableResponse;
import com.landania.youmiam.rest.model.IngredientsResponse;
import com.landania.youmiam.rest.model.UrlResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DeliveryService {

    /**
     * The options map adds one query parameter per entry, alongside the two id strings; a null key
     * or value in the map makes Retrofit throw when the request is built.
     */
    @GET("delivery/deliverable")
    Call<DeliverableResponse> getDeliverable(@QueryMap Map<String, String> options, @Query("recipes_ids") String recipesIds, @Query("providers_ids") String providerIds);

    /**
     * Each JSONArray goes into the query through its toString, so the array's JSON text is
     * URL-encoded into a single parameter.
     */
    @GET("delivery/store/ingredients")
    Call<DeliverableResponse> getStoreIngredients(@Query("address_id") long addressId, @Query("providers") JSONArray providers, @Query("ingredients") JSONArray ingredients, @Query("recipes_ids") String recipesIds, @Query("servings") int servings);


    @PUT("delivery/cart")
    Call<UrlResponse> putDeliveryCart(@Body HashMap dataToPost);

    @PUT("external/cart")
    Call<UrlResponse> putExternalCart(@Body HashMap dataToPost);

    @GET("franprix/recipes")
    Call<UrlResponse> getFranprixRecipes(@Query("servings") int servings, @QueryMap Map<String, Object> options);

    @GET("delivery/update/ingredients")
    Call<IngredientsResponse> getDeliverableIngredients(@Query("recipes_ids") String recipesIds, @Query("ingredients_ids") String ingredientsIds, @Query("servings") int servings);
}
