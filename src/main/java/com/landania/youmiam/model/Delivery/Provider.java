/*
 * Holds one delivery offer for the shop list: store name and id, price as text, a logo preview,
 * the raw ingredient array and a typed list of the ingredients the store lacks. The class has no
 * logic; all values come in through setters and go out through getters.
 */
package com.landania.youmiam.model.Delivery;

import com.google.gson.JsonArray;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.RemoteModel;

import java.util.List;

/**
 * A store that can deliver the shop list: name, store id, price text, logo, the raw ingredient
 * lines it sells (sent back as is when ordering) and the ingredients it lacks.
 */
public class Provider extends RemoteModel {

    private String mName;
    private String mStoreId;
    /**
     * Text, not a number, so it holds whatever the server formatted.
     */
    private String mPrice;
    private FeedObjectPreview mLogo;
    /**
     * Kept as the raw JSON the server sent; transient because JsonArray is not Serializable.
     */
    private transient JsonArray mIngredients;
    /**
     * Serialized with the object, unlike mIngredients. After the object is read back from a
     * Serializable stream, mIngredients is null, while this list is restored as long as its
     * elements are serializable.
     */
    private List<Ingredient> mMissingIngredients;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String storeId) {
        this.mStoreId = storeId;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public FeedObjectPreview getLogo() {
        return mLogo;
    }

    public void setLogo(FeedObjectPreview logo) {
        this.mLogo = logo;
    }

    /**
     * Returns the stored array itself, so a change made through it changes this provider too.
     */
    public JsonArray getIngredients() {
        return mIngredients;
    }

    public void setIngredients(JsonArray ingredients) {
        this.mIngredients = ingredients;
    }

    public List<Ingredient> getMissingIngredients() {
        return mMissingIngredients;
    }

    public void setMissingIngredients(List<Ingredient> missingIngredients) {
        this.mMissingIngredients = missingIngredients;
    }
}
