/*
 * Models an ingredient: its name, description, photo file name, quantity text, unit name, numeric
 * value and unit family, plus lists and flags used to place it in a shop list (grouped quantities,
 * servings, grouped ids, done and manual flags, owning recipe id). Gson fills the annotated fields
 * from JSON. The rest keep Java defaults or their empty lists until set. clone builds an
 * independent copy with fresh lists, equals compares a loose subset of fields, and the
 * PicturableObject methods give the photo file name, no URL and the entity name "ingredient".
 * hasNormalUnit and hasAsMuchAsNeededUnit compare mUnitId with the fixed ids 1 and 2.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.Picturable.PicturableObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *
 * Ingredient class : ingredient information ( name, description, ...
 *
 * A ingredient is usually part of a recipe or shop list
 */
public class Ingredient extends RemoteModel implements Cloneable, PicturableObject {

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    /**
     * The JSON key photo holds a file name, not a URL; picturableFilename returns it.
     */
    @SerializedName("photo")
    private String mFilename;

    /**
     * Quantity is kept as free text, apart from the numeric mValue and the unit fields.
     */
    @SerializedName("quantity")
    private String mQuantity;

    @SerializedName("family")
    private boolean mFamily;

    /**
     * Has no annotation, so under Gson's default naming it matches only a key spelled mQuantityId;
     * otherwise it stays 0 until setQuantityId is called.
     */
    private long mQuantityId;

    @SerializedName("unit")
    private String mUnit;

    /**
     * A float that equals compares with ==, so two values differing only by rounding make
     * ingredients unequal.
     */
    @SerializedName("value")
    private float mValue;

    /**
     * Has no annotation, so it stays 0 unless set. Both unit checks at the end of the class are
     * then false.
     */
    private long mUnitId;

    @SerializedName("unit_family")
    private long mUnitFamilyId;

    /**
     * Starts as an empty list, so clone and equals work on a fresh instance without null checks.
     */
    private List<String> mGroupedQuantities = new ArrayList<>();

    private List<Long> mServings = new ArrayList<>();

    private List<Long> mGroupedIds = new ArrayList<>();

    private boolean mDoneInShopList;

    private boolean mManualInShopList;

    private long mRecipeId;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String photoUrl) {
        mFilename = photoUrl;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show up in this ingredient and
     * in equals.
     */
    public List<Long> getServings() {
        return mServings;
    }

    /**
     * Stores the given list itself. It must not be null, because clone walks each list without a
     * null check. The same holds for the other two list setters.
     */
    public void setServings(List<Long> mServings) {
        this.mServings = mServings;
    }

    public List<Long> getGroupedIds() {
        return mGroupedIds;
    }

    public void setGroupedIds(List<Long> mGroupedIds) {
        this.mGroupedIds = mGroupedIds;
    }

    public List<String> getGroupedQuantities() {
        return mGroupedQuantities;
    }

    public void setGroupedQuantities(List<String> mGroupedQuantities) {
        this.mGroupedQuantities = mGroupedQuantities;
    }

    public boolean isDoneInShopList() {
        return mDoneInShopList;
    }

    public void setDoneInShopList(boolean mDoneInShopList) {
        this.mDoneInShopList = mDoneInShopList;
    }

    public boolean isManualInShopList() {
        return mManualInShopList;
    }

    public void setManualInShopList(boolean mManualIntoShopList) {
        this.mManualInShopList = mManualIntoShopList;
    }

    public long getRecipeId() {
        return mRecipeId;
    }

    public void setRecipeId(long mRecipeId) {
        this.mRecipeId = mRecipeId;
    }

    public boolean isFamily() {
        return mFamily;
    }

    public void setFamily(boolean mFamily) {
        this.mFamily = mFamily;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float mValue) {
        this.mValue = mValue;
    }

    public long getUnitFamilyId() {
        return mUnitFamilyId;
    }

    public void setUnitFamilyId(long mUnitFamilyId) {
        this.mUnitFamilyId = mUnitFamilyId;
    }

    public long getUnitId() {
        return mUnitId;
    }

    public void setUnitId(long mUnitId) {
        this.mUnitId = mUnitId;
    }

    public long getQuantityId() {
        return mQuantityId;
    }

    public void setQuantityId(long mQuantityId) {
        this.mQuantityId = mQuantityId;
    }

    @Override
    public String toString() {
        return "Ingredient{" +
                "mName='" + mName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mFilename='" + mFilename + '\'' +
                ", mQuantity='" + mQuantity + '\'' +
                ", mFamily=" + mFamily +
                ", mGroupedQuantities=" + mGroupedQuantities +
                ", mServings=" + mServings +
                ", mGroupedIds=" + mGroupedIds +
                ", mDoneInShopList=" + mDoneInShopList +
                ", mManualInShopList=" + mManualInShopList +
                ", mRecipeId=" + mRecipeId +
                '}';
    }

    /**
     * Builds a new object instead of calling super.clone, copying each list into a fresh ArrayList
     * so edits to the copy's lists leave the original alone.
     */
    @Override
    public Ingredient clone() {
        Ingredient ingredient = new Ingredient();
        // mId and mRemoteId come from RemoteModel and are assigned directly, so the copy keeps the
        // same local and remote identity.
        ingredient.mId = mId;
        ingredient.mRemoteId = mRemoteId;
        ingredient.mName = mName;
        ingredient.mDescription = mDescription;
        ingredient.mFilename = mFilename;
        ingredient.mQuantity = mQuantity;
        ingredient.mQuantityId = mQuantityId;
        ingredient.mFamily = mFamily;
        ingredient.mUnitId = mUnitId;
        ingredient.mUnit = mUnit;
        ingredient.mValue = mValue;
        ingredient.mUnitFamilyId = mUnitFamilyId;

        // Each list gets a fresh ArrayList. Copying element references is enough because String
        // and Long are immutable.
        ingredient.mGroupedQuantities = new ArrayList<>();
        for (String quantity : mGroupedQuantities) {
            ingredient.mGroupedQuantities.add(quantity);
        }
        ingredient.mServings = new ArrayList<>();
        for (Long serving : mServings) {
            ingredient.mServings.add(serving);
        }

        ingredient.mGroupedIds = new ArrayList<>();
        for (Long groupedId : mGroupedIds) {
            ingredient.mGroupedIds.add(groupedId);
        }

        ingredient.mDoneInShopList = mDoneInShopList;
        ingredient.mManualInShopList = mManualInShopList;
        ingredient.mRecipeId = mRecipeId;

        return ingredient;
    }

    @Override
    public String picturableUrl() {
        return null;
    }

    @Override
    public String picturableFilename() {
        return mFilename;
    }

    @Override
    public String entityName() {
        return "ingredient";
    }

    /**
     * A text field takes part only when both sides are non-null, so a null name matches any name.
     * The lists are compared by contents. hashCode is not overridden, so hash-based collections will not follow
     * this equality.
     */
    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Ingredient)) {
            return false;
        }

        Ingredient anIngredient = (Ingredient) o;
        boolean isEqual = true;

        // For example, names "salt" and null pass this check, while "salt" and "Salt" fail because
        // String.equals is case-sensitive.
        if (this.getName() != null && anIngredient.getName() != null) {
            isEqual &= this.getName().equals(anIngredient.getName());
        }

        if (this.getFilename() != null && anIngredient.getFilename() != null) {
            isEqual &= this.getFilename().equals(anIngredient.getFilename());
        }

        if (this.getQuantity() != null && anIngredient.getQuantity() != null) {
            isEqual &= this.getQuantity().equals(anIngredient.getQuantity());
        }

        // List comparison goes element by element in order, so servings [1, 2] and [2, 1] differ.
        // Description, unit name, unit and family ids, quantity id and the RemoteModel ids play no
        // part in equality.
        isEqual &= this.isFamily() == anIngredient.isFamily()
                && this.getValue() == anIngredient.getValue()
                && Objects.equals(this.getGroupedQuantities(), anIngredient.getGroupedQuantities())
                && Objects.equals(this.getServings(), anIngredient.getServings())
                && Objects.equals(this.getGroupedIds(), anIngredient.getGroupedIds())
                && this.isDoneInShopList() == anIngredient.isDoneInShopList()
                && this.isManualInShopList() == anIngredient.isManualInShopList()
                && this.getRecipeId() == anIngredient.getRecipeId();

        return isEqual;
    }

    /**
     * Compares the unit id with the fixed value 1. An ingredient whose mUnitId was never set (0)
     * fails both this check and the next.
     */
    public boolean hasNormalUnit() {
        return getUnitId() == 1L;
    }

    public boolean hasAsMuchAsNeededUnit() {
        return getUnitId() == 2L;
    }
}
