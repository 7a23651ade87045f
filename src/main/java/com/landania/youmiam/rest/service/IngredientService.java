/*
 * Declares two ingredient searches that share the search endpoint and differ only in the fixed
 * flags written into the path; the user's text is appended as the query parameter.
 */
package com.landania.youmiam.rest.service;

import com.landania.youmiam.model.Ingredient;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IngredientService {

    @GET("search?ingredient=true&no_brands=true&families=true&exclude_families_ingredients=true")
    Call<List<Ingredient>> getIngredient(@Query("query") String query);

    @GET("search?ingredient=true&no_brands=false&families=false")
    Call<List<Ingredient>> getIngredientForRecipeCreation(@Query("query") String query);

}
