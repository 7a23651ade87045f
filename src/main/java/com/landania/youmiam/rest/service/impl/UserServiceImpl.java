/*
 * Builds UserService requests that need values the caller doesn't hold. login, register and
 * facebookConnect first ask DeviceHelper for the push id. Only inside that callback do they build
 * and enqueue the request with the device fields, the app type and, for register and
 * facebookConnect, the referral campaign and channel. The caller's callback therefore fires only
 * after both steps. The other calls add the session token read at call time, or reshape their
 * input into a map or a comma-joined id list.
 */
package com.landania.youmiam.rest.service.impl;

import android.text.TextUtils;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.FollowedUsers;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.Constants.NetworkConstants;
import com.landania.youmiam.rest.model.TokenResponse;
import com.landania.youmiam.rest.service.UserService;
import com.landania.youmiam.util.App.AppHelper;
import com.landania.youmiam.util.Branch.ReferralHelper;
import com.landania.youmiam.util.device.DeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;

/**
 * UserService calls that need more than the caller's values: the session api key, the device
 * and app fields, the push id and the referral campaign are added here.
 */
public class UserServiceImpl {

    /**
     * The service is fetched at call time, since this helper is built inside RestClient's
     * constructor, before Application holds the client.
     */
    private UserService service() {
        return Application.getRestClient().getUserService();
    }

    /**
     * Read at each call, so the token current at that moment is sent.
     */
    private String apiKey() {
        return Application.getSessionManager().getToken();
    }

    /**
     * With empty email and password, token and secret ask the server to restore a session.
     */
    public void login(final String email, final String password, final String token, final String secret, final Callback<TokenResponse> callback) {
        // Nothing is sent until devicePushToken calls onResponse; until then the caller's callback
        // is not invoked.
        DeviceHelper.devicePushToken(new DeviceHelper.Callback() {
            @Override
            public void onResponse(String pushId) {
                // The device fields are read when the push id arrives, not when login is called.
                service().postLogin(email, password, pushId,
                        DeviceHelper.deviceId(),
                        DeviceHelper.deviceType(),
                        DeviceHelper.deviceVersion(),
                        DeviceHelper.deviceModel(),
                        DeviceHelper.deviceHourString(),
                        token, secret,
                        AppHelper.appType()).enqueue(callback);
            }
        });
    }

    public void register(final String username, final String password, final String firstName, final String lastName, final String email, final String language, final Callback<TokenResponse> callback) {
        DeviceHelper.devicePushToken(new DeviceHelper.Callback() {
            @Override
            public void onResponse(String pushId) {
                // deviceId fills two parameters: once before the push id and again after the app
                // type.
                service().register(username, password, firstName, lastName, email, language,
                        DeviceHelper.deviceId(),
                        DeviceHelper.deviceType(),
                        DeviceHelper.deviceVersion(),
                        DeviceHelper.deviceModel(),
                        DeviceHelper.deviceHourString(),
                        pushId,
                        AppHelper.appType(),
                        DeviceHelper.deviceId(),
                        ReferralHelper.getInstance().getBranchCampaign(),
                        ReferralHelper.getInstance().getBranchChannel()).enqueue(callback);
            }
        });
    }

    /**
     * Signs in with a Facebook account; the account is known by its Facebook id, so no Facebook
     * access token is sent (fb_access_token is left out).
     */
    public void facebookConnect(final String facebookId, final String email, final String firstName, final String lastName, final String language, final Callback<TokenResponse> callback) {
        DeviceHelper.devicePushToken(new DeviceHelper.Callback() {
            @Override
            public void onResponse(String pushId) {
                // Argument order matters here. After the referral fields come the null token slot
                // and then the email, first and last name; shifting them would send the values in
                // the wrong parameters.
                service().facebookConnect(facebookId, language,
                        DeviceHelper.deviceId(),
                        DeviceHelper.deviceType(),
                        DeviceHelper.deviceVersion(),
                        DeviceHelper.deviceModel(),
                        DeviceHelper.deviceHourString(),
                        pushId,
                        AppHelper.appType(),
                        DeviceHelper.deviceId(),
                        ReferralHelper.getInstance().getBranchCampaign(),
                        ReferralHelper.getInstance().getBranchChannel(),
                        null,
                        email, firstName, lastName).enqueue(callback);
            }
        });
    }

    public void followUser(long userId, Sponsor sponsor, Callback<Void> callback) {
        // The sponsor is reduced to its sponsored flag and deepness, as in RecipeServiceImpl.miam.
        service().followUser(apiKey(), userId, Sponsor.isSponsoredForSponsorObject(sponsor), Sponsor.deepnessForSponsorObject(sponsor)).enqueue(callback);
    }

    public void unfollowUser(long userId, Callback<Void> callback) {
        service().unfollowUser(apiKey(), userId).enqueue(callback);
    }

    public void mailEdit(String email, Callback<Void> callback) {
        service().mailEdit(apiKey(), email).enqueue(callback);
    }

    /**
     * Sends the named preference as "1" or "0"; a null name sends no preference, which only reads
     * back the user with its current preferences.
     */
    public void updateNotificationPreference(String name, boolean activated, Callback<User> callback) {
        // For example, name n with activated false sends the single entry n → "0".
        HashMap<String, String> preferences = new HashMap<>();
        if (name != null) {
            preferences.put(name, activated ? "1" : "0");
        }
        // When name is null, an empty map is still sent.
        service().updateNotificationPreference(apiKey(), preferences).enqueue(callback);
    }

    public void usersRecommended(int page, int limit, boolean recipes, Callback<List<User>> callback) {
        service().usersRecommended(page, limit, recipes).enqueue(callback);
    }

    /**
     * Asks which of the rules' users are followed; their remote ids go comma-separated.
     */
    public void getFollowedUsers(ArrayList<OnBoardingRule> rules, Callback<FollowedUsers> callback) {
        // Every rule's id is sent in list order, selected or not. An empty list sends an empty
        // string, and rules must be non-null.
        List<Long> ids = new ArrayList<>();
        for (OnBoardingRule rule : rules) {
            ids.add(rule.getRemoteId());
        }
        service().getFollowedUsers(TextUtils.join(",", ids)).enqueue(callback);
    }

    /**
     * Adds items to the shop list; each item is a map of id, sponsored and deepness, sent under
     * "items".
     */
    public void putShoppingListItems(ArrayList<HashMap<String, Object>> items, Callback<Void> callback) {
        HashMap<String, Object> dataToPost = new HashMap<>();
        // The caller's list is put into the map as it is, without a copy.
        dataToPost.put(NetworkConstants.ITEMS, items);
        service().putShoppingListItems(dataToPost).enqueue(callback);
    }
}
