/*
 * Holds the result of a delivery check as plain getter and setter pairs: an address id, a servings
 * count, a list of providers and a list of ingredients. It is Serializable, so Java serialization
 * can write it whole, but only if the list implementations and their elements are serializable
 * too.
 */
package com.landania.youmiam.rest.model;

import com.landania.youmiam.model.Delivery.Provider;
import com.landania.youmiam.model.Ingredient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery check result: the server id of the address, the servings, the stores able to deliver
 * and the shop-list ingredients to order.
 */
public class DeliverableResponse implements Serializable {

    private long mAddressId;
    private int mServings;
    /**
     * Both lists start empty, so the getters return an empty list until a setter replaces it; the
     * setters keep the caller's list object as is, null included.
     */
    private List<Provider> mProviders = new ArrayList<>();
    private List<Ingredient> mIngredients = new ArrayList<>();

    public long getAddressId() {
        return mAddressId;
    }

    public void setAddressId(long addressId) {
        this.mAddressId = addressId;
    }

    public int getServings() {
        return mServings;
    }

    public void setServings(int servings) {
        this.mServings = servings;
    }

    public List<Provider> getProviders() {
        return mProviders;
    }

    public void setProviders(List<Provider> providers) {
        this.mProviders = providers;
    }

    public List<Ingredient> getIngredients() {
        return mIngredients;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.mIngredients = ingredients;
    }
}
