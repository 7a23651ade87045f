/*
 * Holds a user's recipe search criteria as lists of remote ids plus a meal type and a sort code,
 * and implements Serializable, so every list element must be serializable too for serialization to
 * succeed. The meal type is kept twice: in its own field and as an entry in the tags list, which
 * setMealType keeps in step, so getNbFilterSelected counts it through the tags. Dislikes are
 * stored as Ingredient objects and split on demand into plain and family id lists, and the sort
 * code is mapped to a query word and an ascending flag.
 */
package com.landania.youmiam.model.filter;

import com.landania.youmiam.model.Ingredient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Serializable
{

    /**
     * -1 means no meal type; getMealType reports any value at or below 0 as -1.
     */
    private int               mMealType         = -1;

    private List<Long>        mAllergies        = new ArrayList<Long>();

    private List<Long>        mDiets            = new ArrayList<Long>();

    private List<Ingredient>  mDislikeIngredients = new ArrayList<Ingredient>();

    private List<Long>        mIngredients      = new ArrayList<Long>();

    private List<Long>        mIngredientsFamilies = new ArrayList<Long>();

    private List<Long>        mTags = new ArrayList<>();

    /**
     * -1 means unset; getSortString and getSortIsAsc treat it, like any other unknown code, as 0.
     */
    private int mSort = -1;

    public void setMealType(int mealType)
    {
        // The old meal type is removed before the new one is added, so repeated calls do not pile
        // up meal types in the tags; with null tags only the field changes.
        if(mTags != null){
            // Boxing to Long selects List.remove(Object) rather than remove(int index), so the
            // value is removed and not the element at that position; e.g. old type 3, new type 5:
            // tags [7, 3] become [7], then [7, 5].
            mTags.remove(Long.valueOf(mMealType));
            // Zero or a negative value clears the meal type from tags without adding one.
            if(mealType >0)
            {
                mTags.add((long)mealType);
            }
        }


        this.mMealType = mealType;
    }


    public int getMealType()
    {
        if(mMealType > 0)
        {
            return mMealType;
        }
        return -1;
    }

    public void setAllergies(List<Long> allergies)
    {
        this.mAllergies = allergies;
    }

    public List<Long> getAllergies()
    {
        return mAllergies;
    }

    public void setDiets(List<Long> diets)
    {
        this.mDiets = diets;
    }

    public List<Long> getDiets()
    {
        return mDiets;
    }

    public void setDislikeIngredients( List<Ingredient> dislikeIngredients)
    {
        this.mDislikeIngredients = dislikeIngredients;
    }

    public List<Ingredient> getDislikeIngredients()
    {
        return mDislikeIngredients;
    }

    /**
     * Null entries are skipped; the dislike list itself must not be null, or the loop throws
     * NullPointerException.
     */
    public List<Long> getDislikeIngredientsIds()
    {
        List<Long> ids = new ArrayList<Long>();
        for (Ingredient i : mDislikeIngredients)
        {
            if(i != null && !i.isFamily()) {
                ids.add(i.getRemoteId());
            }

        }
        return ids;
    }

    /**
     * Complement of getDislikeIngredientsIds, so each non-null dislike lands in exactly one of the
     * two id lists.
     */
    public List<Long> getDislikeIngredientsFamiliesIds()
    {
        List<Long> ids = new ArrayList<Long>();
        for (Ingredient i : mDislikeIngredients)
        {
            if(i != null && i.isFamily()) {
                ids.add(i.getRemoteId());
            }

        }
        return ids;
    }

    public void setIngredients(List<Long> ingredients)
    {
        this.mIngredients = ingredients;
    }

    public List<Long> getIngredients()
    {
        return mIngredients;
    }

    public void setIngredientsFamilies(List<Long> ingredientsFamilies)
    {
        this.mIngredientsFamilies = ingredientsFamilies;
    }

    public List<Long> getIngredientsFamilies()
    {
        return mIngredientsFamilies;
    }

    public List<Long> getTags() {
        return mTags;
    }

    public void setTags(List<Long> tags) {
        this.mTags = tags;
    }

    /**
     * Counts entries, not categories: 2 allergies, 1 disliked family and a meal type tag give 4
     * with all other lists empty. Every list must be non-null.
     */
    public int getNbFilterSelected(){
        return mAllergies.size() + mDiets.size() + mDislikeIngredients.size() + mIngredients.size() + mIngredientsFamilies.size() + mTags.size();
    }

    public void setSort(int sort) {
        this.mSort = sort;
    }

    public int getSort() {
        return mSort;
    }

    public String getSortString(){
        // default shares the branch of case 0, so -1 and unknown codes map to popularity.
        switch (mSort){
            default:
            case 0:
                return "popularity";
            case 1:
                return "time";
            case 2:
                return "date";
        }
    }

    /**
     * Returns 1 (ascending) only for sort code 1; codes 0, 2 and any unknown code give 0.
     */
    public int getSortIsAsc(){
        switch (mSort){
            default:
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 0;
        }
    }

}
