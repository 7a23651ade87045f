/*
 * Holds search results: the query string, the list of recipe feed objects and a sponsored user.
 * Only the recipe list is created in the constructor, so the query and user stay null until set.
 */
package com.landania.youmiam.model;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Class containing data to be shown during a search
 */

public class SearchBasic extends RemoteModel {

    private User mSponsoUser;
    private List<FeedObject> mRecipesList;
    private String mQuery;

    public SearchBasic() {
        // Starting with an empty list lets getRecipesList be iterated before any results are set.
        this.mRecipesList = new ArrayList<>();
    }

    public List<FeedObject> getRecipesList() {
        return mRecipesList;
    }

    public void setRecipesList(List<FeedObject> recipesList) {
        this.mRecipesList = recipesList;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    public User getSponsoUser() {
        return mSponsoUser;
    }

    public void setSponsoUser(User sponsoUser) {
        this.mSponsoUser = sponsoUser;
    }
}
