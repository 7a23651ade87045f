/*
 * Unlike DeliverableResponse, the list has no initial value, so getIngredients returns null until
 * it is set.
 */
package com.landania.youmiam.rest.model;

import com.landania.youmiam.model.Ingredient;

import java.util.List;

/**
 * Ingredients recomputed by the server for the delivery shop list.
 */
public class IngredientsResponse {

    private List<Ingredient> mIngredients;

    public List<Ingredient> getIngredients() {
        return mIngredients;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.mIngredients = ingredients;
    }
}
