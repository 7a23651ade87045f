/*
 * Gson model for a payload that carries a user profile, a shopping list of recipes and an unseen
 * notification count. handleSuccess pushes these into local state: it merges the profile's user
 * into the session user and saves it, stores the unseen count, and refreshes the home badge. It
 * then saves any recipes into the shopping list database.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.Application;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.activity.HomeActivity;

import java.util.ArrayList;

public class OpenAppResponse {

    @SerializedName("shoppingList")
    private ArrayList<Recipe> mRecipes;
    @SerializedName("user")
    private Profile mProfile;
    /**
     * If the field is absent it stays 0, which hides the red badge.
     */
    @SerializedName("unseen")
    private int mNotifsUnseen;

    public Profile getProfile() {
        return mProfile;
    }

    public void setProfile(Profile profile) {
        this.mProfile = profile;
    }

    public ArrayList<Recipe> getRecipes() {
        return mRecipes;
    }

    public void setRecipes(ArrayList<Recipe> recipes) {
        this.mRecipes = recipes;
    }

    public void handleSuccess() {
        if (mProfile != null && mProfile.getUser() != null) {
            // Requires the session to already hold a user; the profile's data is merged into that
            // object rather than replacing it.
            User user = Application.getSessionManager().getUser();
            user.updateInformations(this.mProfile.getUser());
            Application.getDatabaseManager().getUserDao().updateInfos(user);
        }
        Application.getSessionManager().setWebNotificationsUnseenCount(mNotifsUnseen);

        HomeActivity.LocalBroadCastUtilsHome.showNotificationNumber(Application.getContext());
        if (mNotifsUnseen > 0)
            HomeActivity.LocalBroadCastUtilsHome.showNotificationRoundRed(Application.getContext());
        else
            HomeActivity.LocalBroadCastUtilsHome.hideNotificationRoundRed(Application.getContext());

        if (mRecipes != null)
            ShopListManager.saveRecipesInShoplistDataBase(mRecipes);
    }

}
