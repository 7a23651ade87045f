/*
 * Gson model that reads the id field of a recipe response as a long; if the field is absent it
 * stays 0.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

public class PutRecipeResponse {

    @SerializedName("id")
    private long recipeRemoteId;

    public long getRecipeRemoteId() {
        return recipeRemoteId;
    }

    public void setRecipeRemoteId(long recipeRemoteId) {
        this.recipeRemoteId = recipeRemoteId;
    }
}
