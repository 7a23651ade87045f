/*
 * Holds one recipe's data for the feed: cost, times, difficulty and servings as plain longs, a
 * RecipeType, lists of ingredients, steps, playlists and users, a shopping-list done flag and a
 * gesture flag. Its previews come from FeedObject, and its picture filename is taken from the
 * first of them while its picture URL is null. haveTechnicalVideo asks each step in turn.
 * recipeFromDatabaseWithId loads a stored recipe by remote id through the application's database
 * manager.
 */
package com.landania.youmiam.model.Recipe;

import com.landania.youmiam.Application;
import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.model.User.User;

import java.util.ArrayList;
import java.util.List;

public class Recipe extends FeedObject implements PicturableObject {





    /**
     * The numeric fields are stored exactly as given: no setter checks sign or range, and each
     * field defaults to 0.
     */
    private long mCost;
    private long mBakeTime;
    private long mPreparationTime;
    private long mWaitTime;
    private long mDifficulty;
    /**
     * Stays null until setType is called; it is not defaulted to RecipeType.None.
     */
    private RecipeType mType;
    private long mServing;

    /**
     * The lists start empty and non-null, but their setters store whatever reference is passed,
     * including null.
     */
    private List<Ingredient> mIngredients = new ArrayList<Ingredient>();
    private List<Step> mSteps = new ArrayList<Step>();
    private List<Playlist> mRemiamsPlaylists = new ArrayList<Playlist>();
    private List<User> mRemiamersFollowings = new ArrayList<User>();


    //FOR SHOPPING
    private boolean mDoneInShopList;
    // MEDIA

    private boolean mHasGesture;

    /*
     * Getters & Setters
     */


    public long getCost() {
        return mCost;
    }

    public void setCost(long mCost) {
        this.mCost = mCost;
    }

    public long getBakeTime() {
        return mBakeTime;
    }

    public long getWaitTime() {
        return mWaitTime;
    }

    public void setWaitTime(long mWaitTime) {
        this.mWaitTime = mWaitTime;
    }

    public void setBakeTime(long mBakeTime) {
        this.mBakeTime = mBakeTime;
    }

    public long getPreparationTime() {
        return mPreparationTime;
    }

    public void setPreparationTime(long mPreparationTime) {
        this.mPreparationTime = mPreparationTime;
    }

    public long getDifficulty() {
        return mDifficulty;
    }

    public void setDifficulty(long mDifficulty) {
        this.mDifficulty = mDifficulty;
    }

    public RecipeType getType() {
        return mType;
    }

    public void setType(RecipeType mType) {
        this.mType = mType;
    }

    public long getServing() {
        return mServing;
    }

    public void setServing(long mServing) {
        this.mServing = mServing;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this recipe.
     */
    public List<Ingredient> getIngredients() {
        return mIngredients;
    }

    public void setIngredients(List<Ingredient> mIngredients) {
        this.mIngredients = mIngredients;
    }

    public List<Step> getSteps() {
        return mSteps;
    }

    public void setSteps(List<Step> mSteps) {
        this.mSteps = mSteps;
    }



    public List<Playlist> getRemiamsPlaylists() {
        return mRemiamsPlaylists;
    }

    public void setRemiamsPlaylists(List<Playlist> mRemiamPlaylists) {
        this.mRemiamsPlaylists = mRemiamPlaylists;
    }
    public List<User> getRemiamersFollowings() {
        return mRemiamersFollowings;
    }

    public void setRemiamersFollowings(List<User> mRemiamersFollowings) {
        this.mRemiamersFollowings = mRemiamersFollowings;
    }
    public boolean isDoneInShopList() {
        return mDoneInShopList;
    }

    public void setDoneInShopList(boolean doneInShopList) {
        this.mDoneInShopList = doneInShopList;
    }


    public boolean hasGesture() {
        return mHasGesture;
    }

    public void setHasGesture(boolean mHasGesture) {
        this.mHasGesture = mHasGesture;
    }

    /**
     * Stops at the first step whose haveTechnicalVideo is true: with three steps where only the
     * second has a video, the third is never checked. A null or empty step list gives false.
     */
    public boolean haveTechnicalVideo() {

        // Guards against setSteps having stored null.
        if (mSteps != null) {
            for (Step step : mSteps) {
                if (step.haveTechnicalVideo()) {
                    return true;
                }
            }
        }
        return false;
    }

	/*
     * Picturable
	 */

    @Override
    public String picturableUrl() {
        // Recipes expose no picture URL; the image is identified through picturableFilename.
        return null;
    }

    @Override
    public String picturableFilename() {
        // Only the first preview counts, and it is read as a FeedObjectPreview; with an empty
        // preview list the result is null.
        if (this.getPreviews().size() > 0){
            return ((FeedObjectPreview) this.getPreviews().get(0)).getFilename();
        }
        else {
            return null;
        }
    }

    /*
     * EntityName
	 */
    @Override
    public String entityName() {
        return "recipe";
    }

    /*
     * Model Requests
	 */

    public static Recipe recipeFromDatabaseWithId(long remoteID) {
        // Looks up the stored recipe whose remote id matches, through the recipe DAO of the
        // application-wide database manager.
        return Application.getDatabaseManager().getRecipeDao().findByRemoteId(remoteID);
    }

    /*
     * toString
     */

    @Override
    public String toString() {
        // The lists are printed through their own toString, so every ingredient, step, playlist
        // and user is rendered in full inside this string.
        return "Recipe{" +
                "mCost=" + mCost +
                ", mBakeTime=" + mBakeTime +
                ", mPreparationTime=" + mPreparationTime +
                ", mWaitTime=" + mWaitTime +
                ", mDifficulty=" + mDifficulty +
                ", mType=" + mType +
                ", mServing=" + mServing +
                ", mIngredients=" + mIngredients +
                ", mSteps=" + mSteps.toString() +
                ", mRemiamsPlaylists=" + mRemiamsPlaylists +
                ", mRemiamersFollowings=" + mRemiamersFollowings +
                ", mDoneInShopList=" + mDoneInShopList +
                ", mHasGesture=" + mHasGesture +
                '}';
    }
}
