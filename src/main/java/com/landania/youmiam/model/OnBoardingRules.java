package com.landania.youmiam.model;

import android.util.Log;
import android.util.SparseIntArray;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class containing data from the OnBoarding.
 */
public class OnBoardingRules implements Serializable {
    /**
     * Gender codes compared by the "sex" filter; SEX_UNDEFINE matches the -1 default set by the
     * constructor.
     */
    public static final int SEX_FEMALE = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_UNDEFINE = -1;

    private static final long serialVersionUID = 1L;

    private ArrayList<OnBoardingRule> mChefs;
    private ArrayList<OnBoardingRule> mTagsLike;
    private ArrayList<OnBoardingRule> mAllergies;
    private ArrayList<OnBoardingRule> mDiets;
    private transient JSONObject mFilters;
    private ArrayList<OnBoardingRule> mDislikeIngredients;
    private ArrayList<OnBoardingRule> mDislikeIngredientsFamilies;
    private transient SparseIntArray mUsersBoosts;
    private transient SparseIntArray mTagsBoosts;
    /**
     * Maps a chef remote id to its position in mChefs, filled by setChefs and rebuilt from
     * mChefs before each ordering.
     */
    private transient SparseIntArray mUserIdToIndex;
    /**
     * Maps a tag remote id to its position in mTagsLike, filled by setTagsLike and rebuilt from
     * mTagsLike before each ordering.
     */
    private transient SparseIntArray mTagIdToIndex;

    private boolean mOnBoarding;
    private boolean mHasNoDislike;
    private int mParents;
    private int mChilds;
    private int mCookingLevel;
    private int mGender;
    private Date mBirthday;

    public OnBoardingRules() {
        this.mChefs = new ArrayList<>();
        this.mTagsLike = new ArrayList<>();
        this.mAllergies = new ArrayList<>();
        this.mDiets = new ArrayList<>();
        this.mFilters = new JSONObject();
        this.mDislikeIngredients = new ArrayList<>();
        this.mDislikeIngredientsFamilies = new ArrayList<>();
        this.mUsersBoosts = new SparseIntArray();
        this.mTagsBoosts = new SparseIntArray();
        this.mUserIdToIndex = new SparseIntArray();
        this.mTagIdToIndex = new SparseIntArray();

        this.mOnBoarding = false;
        this.mParents = 0;
        this.mChilds = 0;
        // -1 marks an unset cooking level, so "level" filters using ">" with 0 or more never match
        // until one is chosen.
        this.mCookingLevel = -1;
        this.mGender = -1;

        // Default birthday: 84 years before the current year.
        Calendar c = Calendar.getInstance();
        // With the year set 84 back, getAgeFromBirthday returns 84 until the user provides a
        // birthday or an age.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 84);
        this.mBirthday = c.getTime();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(this.mFilters != null ? this.mFilters.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String filters = (String) in.readObject();
        try {
            this.mFilters = filters != null ? new JSONObject(filters) : null;
        } catch (JSONException e) {
            throw new InvalidObjectException("Invalid filters");
        }
        this.mUsersBoosts = new SparseIntArray();
        this.mTagsBoosts = new SparseIntArray();
        this.mUserIdToIndex = new SparseIntArray();
        this.mTagIdToIndex = new SparseIntArray();
    }

    /***
     * Getter.
     *
     * @return array of chefs.
     */
    public ArrayList<OnBoardingRule> getChefs() {
        return this.mChefs;
    }

    /***
     * Setter.
     *
     * @param chefs new array of chefs.
     */
    public void setChefs(ArrayList<OnBoardingRule> chefs) {
        this.mChefs = chefs;
        int max = chefs.size();
        for (int index = 0; index < max; ++index) {
            // Ids are cast to int because SparseIntArray keys are ints; an id above
            // Integer.MAX_VALUE would wrap to another key.
            this.mUserIdToIndex.put((int) chefs.get(index).getRemoteId(), index);
        }
    }

    /***
     * Getter.
     *
     * @return array of tags like.
     */
    public ArrayList<OnBoardingRule> getTagsLike() {
        return this.mTagsLike;
    }

    /***
     * Setter.
     *
     * @param tagsLike new array of tags like.
     */
    public void setTagsLike(ArrayList<OnBoardingRule> tagsLike) {
        this.mTagsLike = tagsLike;
        int max = tagsLike.size();
        for (int index = 0; index < max; ++index) {
            // Same int cast as for chefs; these indexes are rebuilt before each ordering.
            this.mTagIdToIndex.put((int) tagsLike.get(index).getRemoteId(), index);
        }
    }

    /***
     * Getter.
     *
     * @return array of allergies.
     */
    public ArrayList<OnBoardingRule> getAllergies() {
        return this.mAllergies;
    }

    /***
     * Setter.
     *
     * @param allergies new array of allergies.
     */
    public void setAllergies(ArrayList<OnBoardingRule> allergies) {
        this.mAllergies = allergies;
    }

    /***
     * Getter.
     *
     * @return array of diets.
     */
    public ArrayList<OnBoardingRule> getDiets() {
        return this.mDiets;
    }

    /***
     * Setter.
     *
     * @param diets new array of diets.
     */
    public void setDiets(ArrayList<OnBoardingRule> diets) {
        this.mDiets = diets;
    }

    /***
     * Getter.
     *
     * @return array of dislike ingredients.
     */
    public ArrayList<OnBoardingRule> getDislikeIngredients() {
        return this.mDislikeIngredients;
    }

    /***
     * Setter.
     *
     * @param dislikeIngredients new array of dislike ingredients.
     */
    public void setDislikeIngredients(ArrayList<OnBoardingRule> dislikeIngredients) {
        this.mDislikeIngredients = dislikeIngredients;
    }

    /***
     * Getter.
     *
     * @return array of dislike ingredients families.
     */
    public ArrayList<OnBoardingRule> getDislikeIngredientsFamilies() {
        return this.mDislikeIngredientsFamilies;
    }

    /***
     * Setter.
     *
     * @param dislikeIngredientsFamilies new array of dislike ingredients families.
     */
    public void setDislikeIngredientsFamilies(ArrayList<OnBoardingRule> dislikeIngredientsFamilies) {
        this.mDislikeIngredientsFamilies = dislikeIngredientsFamilies;
    }

    /***
     * Getter.
     *
     * @return boolean onBoarding.
     */
    public boolean isOnBoarding() {
        return mOnBoarding;
    }

    /***
     * Setter.
     *
     * @param onBoarding boolean onBoarding.
     */
    public void setOnBoarding(boolean onBoarding) {
        this.mOnBoarding = onBoarding;
    }

    /***
     * Getter.
     *
     * @return int number of parents.
     */
    public int getParents() {
        return mParents;
    }

    /***
     * Setter.
     *
     * @param parents int number of parents.
     */
    public void setParents(int parents) {
        this.mParents = parents;
    }

    /***
     * Getter.
     *
     * @return int number of childs.
     */
    public int getChilds() {
        return mChilds;
    }

    /***
     * Setter.
     *
     * @param childs int number of childs.
     */
    public void setChilds(int childs) {
        this.mChilds = childs;
    }

    /***
     * Getter.
     *
     * @return int cooking level.
     */
    public int getCookingLevel() {
        return this.mCookingLevel;
    }

    /***
     * Setter.
     *
     * @param cookingLevel int cooking level.
     */
    public void setCookingLevel(int cookingLevel) {
        this.mCookingLevel = cookingLevel;
    }

    /***
     * Getter.
     *
     * @return int gender.
     */
    public int getGender() {
        return this.mGender;
    }

    /***
     * Setter.
     *
     * @param gender int gender.
     */
    public void setGender(int gender) {
        this.mGender = gender;
    }

    /***
     * Getter.
     *
     * @return JSONObject filters.
     */
    public JSONObject getFilters() {
        return mFilters;
    }

    /***
     * Setter.
     *
     * @param filters JSONObject filters.
     */
    public void setFilters(JSONObject filters) {
        this.mFilters = filters;
    }

    /***
     * Getter.
     *
     * @return Date birthday.
     */
    public Date getBirthday() {
        return mBirthday;
    }

    /***
     * Getter. Compute the current age based on the birthday
     *
     * @return int age.
     */
    public int getAgeFromBirthday() {
        if (this.mBirthday != null) {
            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(this.mBirthday);
            // Only years are subtracted, so someone born in December counts as a year older all
            // year; born 1990 gives 34 in 2024.
            return Calendar.getInstance().get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        }
        return -1;
    }

    /***
     * Setter.
     *
     * @param birthday Date birthday.
     */
    public void setBirthday(Date birthday) {
        this.mBirthday = birthday;
    }

    /***
     * Setter. Create a date from the age, which correspond to the birth year
     *
     * @param age int age.
     */
    public void setBirthdayWithAge(int age) {
        Calendar c = Calendar.getInstance();
        // Only the year field changes; month and day stay at today, so age 30 gives today's date
        // 30 years back.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - age);
        this.mBirthday = c.getTime();
    }

    /***
     * Getter. Does the user ask for hiding dislikes feed
     *
     * @return boolean no dislike.
     */
    public boolean hasNoDislike() {
        return mHasNoDislike;
    }

    /***
     * Setter. Does the user ask for hiding dislikes feed
     *
     * @param hasNoDislike boolean no dislike.
     */
    public void setHasNoDislike(boolean hasNoDislike) {
        this.mHasNoDislike = hasNoDislike;
    }

    /**
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        return "OnBoardingRules{" +
                "mChefs=" + mChefs +
                ", mTagsLike=" + mTagsLike +
                ", mAllergies=" + mAllergies +
                ", mDiets=" + mDiets +
                ", mDislikeIngredients=" + mDislikeIngredients +
                ", mDislikeIngredientsFamilies=" + mDislikeIngredientsFamilies +
                ", mOnBoarding=" + mOnBoarding +
                ", mParents=" + mParents +
                ", mChilds=" + mChilds +
                ", mCookingLevel=" + mCookingLevel +
                ", mGender=" + mGender +
                ", mBirthday=" + mBirthday +
                '}';
    }

    /**
     * Static. Update selected attribute of objects in toList if they are contained in fromList
     *
     * @param toList   of OnBoardingRule.
     * @param fromList of OnBoardingRule.
     * @return toList.
     */
    public static ArrayList<OnBoardingRule> updateListWithList(ArrayList<OnBoardingRule> toList,
                                                               ArrayList<OnBoardingRule> fromList) {
        // Nothing is changed when either list is null or empty, and toList is returned as is.
        if (fromList != null && fromList.size() > 0 && toList != null && toList.size() > 0) {
            for (OnBoardingRule rule : toList) {
                for (OnBoardingRule userRule : fromList) {
                    // Marks every entry of toList whose remote id appears in fromList; selection
                    // is never cleared here, only set.
                    if (rule.getRemoteId() == userRule.getRemoteId()) {
                        rule.setSelected(true);
                    }
                }
            }
        }
        return toList;
    }

    /**
     * Static to remove an item in a list
     * @param list of OnBoardingRule.
     * @param rule OnBoardingRule.
     */
    public static void removeItem(ArrayList<OnBoardingRule> list, OnBoardingRule rule) {
        // Iterator removal avoids ConcurrentModificationException and removes every entry with the
        // matching id, not only the first.
        Iterator<OnBoardingRule> i = list.iterator();
        while (i.hasNext()) {
            OnBoardingRule onBoardingRule = i.next();
            if (onBoardingRule.getRemoteId() == rule.getRemoteId()) {
                i.remove();
            }
        }
    }

    /**
     * Static to remove all element not selected in the array
     *
     * @param list of OnBoardingRule.
     */
    public static void removeItemNotSelected(ArrayList<OnBoardingRule> list) {
        Iterator<OnBoardingRule> i = list.iterator();
        while (i.hasNext()) {
            OnBoardingRule onBoardingRule = i.next();
            if (!onBoardingRule.isSelected()) {
                i.remove();
            }
        }
    }

    /***
     * Compare two values with an operator.
     *
     * @param value1 first value.
     * @param operator is operator.
     * @param value2 second value.
     * @return a boolean resulted by the comparison.
     */
    private boolean compareValues(int value1, String operator, int value2) {
        // Only "=", "<" and ">" are known; any other operator yields false, so that filter rule
        // never applies.
        switch (operator) {
            case "=":
                return value1 == value2;
            case "<":
                return value1 < value2;
            case ">":
                return value1 > value2;
        }
        return false;
    }

    /***
     * Compare against the to compare data based on the type of data.
     *
     * @param dataType type of data to compare.
     * @param operator operator to perform.
     * @param toCompare to compare against.
     * @return a boolean resulted by the comparison.
     */
    private boolean checkOnboardingFilterCond(String dataType, String operator, int toCompare) {
        // Scalar types return the comparison directly; list types return true as soon as one
        // selected entry matches.
        boolean compResult = false;
        switch (dataType) {
            case "sex":
                compResult = this.compareValues(this.getGender(), operator, toCompare);
                break;
            case "age":
                compResult = this.compareValues(this.getAgeFromBirthday(), operator, toCompare);
                break;
            case "child":
                compResult = this.compareValues(this.getChilds(), operator, toCompare);
                break;
            case "adult":
                compResult = this.compareValues(this.getParents(), operator, toCompare);
                break;
            case "level":
                compResult = this.compareValues(this.getCookingLevel(), operator, toCompare);
                break;
            case "diet":
                for (OnBoardingRule el : this.getDiets()) {
                    // Only selected entries count, so unselected diets never trigger a rule.
                    if (el.isSelected() && this.compareValues((int) el.mRemoteId, operator, toCompare)) {
                        return true;
                    }
                }
                break;
            case "allergy":
                for (OnBoardingRule el : this.getAllergies()) {
                    if (el.isSelected() && this.compareValues((int) el.mRemoteId, operator, toCompare)) {
                        return true;
                    }
                }
                break;
            case "tag_like":
                for (OnBoardingRule el : this.getTagsLike()) {
                    if (el.isSelected() && this.compareValues((int) el.mRemoteId, operator, toCompare)) {
                        return true;
                    }
                }
                break;
            case "ingredient":
                for (OnBoardingRule el : this.getDislikeIngredients()) {
                    if (el.isSelected() && this.compareValues((int) el.mRemoteId, operator, toCompare)) {
                        return true;
                    }
                }
                break;
            case "family":
                for (OnBoardingRule el : this.getDislikeIngredientsFamilies()) {
                    if (el.isSelected() && this.compareValues((int) el.mRemoteId, operator, toCompare)) {
                        return true;
                    }
                }
                break;
        }
        return compResult;
    }

    /***
     * Set a new value based on the compare.
     *
     * @param cond true if it is need to do something.
     * @param key of the object.
     * @param filters object containing the values.
     * @param boosts one of the boosts (use to modify user and tag boost)
     */
    private void updateCurrentBoosts(boolean cond, String key, JSONObject filters, SparseIntArray boosts) {
        // The key level under filters is "users" or "tags"; each child key is an entity id as a
        // string, its value a boost delta.
        try {
            if (cond && filters.has(key)) {
                JSONObject userObj = filters.getJSONObject(key);
                Iterator<String> elementIt = userObj.keys();
                while (elementIt.hasNext()) {
                    String element = elementIt.next();
                    int value = userObj.getInt(element);
                    // A non-numeric id key throws NumberFormatException, which this catch does not
                    // handle and which reaches the caller.
                    int elementAsInt = Integer.parseInt(element);
                    int cur;
                    // Once a boost goes negative it stays fixed; e.g. 0 + (-5) = -5, and a later
                    // +10 is skipped, so the entity remains disabled.
                    if ((cur = boosts.get(elementAsInt, 0)) >= 0) {
                        boosts.put(elementAsInt, cur + value);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop, keeping boosts already added for earlier keys.
            Log.e("ONBOARDING", "updateCurrentBoosts: Json Exception");
        }
    }

    /***
     * Disable the entities with a negative boost, then sort them by boost plus random position, highest first.
     *
     * @param cond true if it is need to do something.
     * @param boosts boost by entity id.
     * @param idToIndex index in entities by entity id.
     * @param entities entities to update.
     */
    private void orderAndDisableElements(boolean cond, final SparseIntArray boosts, final SparseIntArray idToIndex,
                                         ArrayList<OnBoardingRule> entities) {
        if (cond) {
            idToIndex.clear();
            int entitiesLength = entities.size();
            for (int index = 0; index < entitiesLength; ++index) {
                idToIndex.put((int) entities.get(index).getRemoteId(), index);
            }
            int boostsLength = boosts.size();
            for (int index = 0; index < boostsLength; ++index) {
                // Negative boost means the entity is disabled; ids missing from idToIndex are
                // skipped.
                if (boosts.valueAt(index) < 0) {
                    // Disabling uses indexes from before sorting, so it has to run before
                    // Collections.sort below.
                    int entityIndex = idToIndex.get(boosts.keyAt(index), -1);
                    if (entityIndex >= 0) {
                        entities.get(entityIndex).disable();
                    }
                }
            }
            Collections.sort(entities, new Comparator<OnBoardingRule>() {
                @Override
                public int compare(OnBoardingRule m1, OnBoardingRule m2) {
                    // Arguments are swapped for descending order; boost 2 plus random 0.3 ranks
                    // above boost 2 plus random 0.1.
                    return Double.compare(boosts.get((int) m2.mRemoteId, 0) + m2.getRandomPos(),
                            boosts.get((int) m1.mRemoteId, 0) + m1.getRandomPos());
                }
            });
        }
    }

    /***
     * Method called to update the order of the elements depending on the user data.
     *
     * @param users true if the ordering filter has to be applied to the users entities.
     * @param tags true if the ordering filter has to be applied to the tags entities.
     */
    public void updateOrderByFilters(boolean users, boolean tags) {
        // Reset boosts.
        mUsersBoosts.clear();
        mTagsBoosts.clear();
        try {
            // First level contains the type of data that we are used to compare.
            Iterator<String> keyIt = mFilters.keys();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                // Expected shape: filters[dataType][operator][value] holds {"users": {...},
                // "tags": {...}}.
                JSONObject curFiltersByType = mFilters.getJSONObject(key);
                // Second level is an operator.
                Iterator<String> opIt = curFiltersByType.keys();
                while (opIt.hasNext()) {
                    String op = opIt.next();
                    JSONObject curFiltersByOp = curFiltersByType.getJSONObject(op);
                    // Third level is the data we want to compare.
                    Iterator<String> valIt = curFiltersByOp.keys();
                    while (valIt.hasNext()) {
                        String val = valIt.next();
                        // A non-numeric value key throws NumberFormatException, which is not
                        // caught here.
                        if (checkOnboardingFilterCond(key, op, Integer.parseInt(val))) {
                            JSONObject filters = curFiltersByOp.getJSONObject(val);
                            updateCurrentBoosts(users, "users", filters, mUsersBoosts);
                            updateCurrentBoosts(tags, "tags", filters, mTagsBoosts);
                        }
                    }
                }
            }
            // Ordering runs only after every rule has added its boost, so the final sort sees the
            // totals.
            orderAndDisableElements(users, mUsersBoosts, mUserIdToIndex, mChefs);
            orderAndDisableElements(tags, mTagsBoosts, mTagIdToIndex, mTagsLike);
        } catch (JSONException e) {
            Log.e("ONBOARDING", "updateOrderByFilters: Json Exception");
        }
    }
}
