/*
 * Drives the session lifecycle. After a token response it registers the session, reconciles the
 * logged user with the local database, stores token, secret, expiry and user id in the default
 * shared preferences, and identifies the user for analytics. On start, those stored values decide
 * whether to attempt a server login with the saved token and secret or to route the start activity
 * to the login or signup tour screens. Logout clears the local database, session, Facebook login
 * and stored values, and optionally notifies the server.
 */
package com.landania.youmiam.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landania.youmiam.Application;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.model.TokenResponse;
import com.landania.youmiam.ui.activity.SignupTourActivity;
import com.landania.youmiam.ui.activity.StartActivity;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.Branch.ReferralHelper;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.device.DeviceHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginManager {


    /**
     * Does nothing unless the response carries both a token and a profile; isRegister is only
     * passed on to analytics.
     */
    public static void performAfterLogin(TokenResponse tokenResponse, boolean isRegister) {
        if (tokenResponse == null ||
                tokenResponse.getToken() == null ||
                tokenResponse.getProfile() == null) {
            return;
        }

        User loggedUser = tokenResponse.getProfile().getUser();
        // The session is registered before the database check below, using the profile user and
        // its onboarding rules.
        Application.getSessionManager().register(tokenResponse.getToken().getToken(), loggedUser, loggedUser.getOnboardingRules());
        tokenResponse.handleSuccess();

        PreferencesUtils.getInstance().incrementCountSession();

        loggedUser.setLoggedUser(true);

        //Saved Email allow Login/Logout with user email
        loggedUser.setEmail(tokenResponse.getToken().getEmail());
        if (loggedUser.getOnboardingRules() != null) {
            AndroidUtils.store(Application.getContext(), "FILE_USER_ONBOARDING", loggedUser.getOnboardingRules(), 0);
        }

        // A stored user with the same remote id that was already the logged user keeps its local
        // id. Any other case wipes the local database and saves the new user, so data left from
        // another account is dropped.
        User existingUser = Application.getDatabaseManager().getUserDao().findByRemoteId(tokenResponse.getProfile().getUser().getRemoteId());
        if (existingUser != null && existingUser.isLoggedUser()) {
            loggedUser.setId(existingUser.getId());
        } else { // New user so reset local database
            Application.getDatabaseManager().reset();
            Application.getDatabaseManager().getUserDao().save(loggedUser);
        }

        // store login details & expiry date in SharedPreferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        // These keys are what tryAutoLogin reads on the next start. Logout resets token, expiry
        // and user id so those checks fail.
        preferences.edit()
                .putString("login_token", tokenResponse.getToken().getToken())
                .putString("login_secret", tokenResponse.getToken().getSecret())
                .putLong("login_token_expiry_date", tokenResponse.getToken().getExpiryDate().getTime())
                .putLong("login_user_id", loggedUser.getId())
                .apply();

        trackUser(loggedUser, isRegister);
    }

    /**
     * Always returns true. Only checks that a token, a non-zero expiry and a non-zero user id are
     * stored; the expiry value is not compared with the current time, so any stored token is sent
     * to the server login.
     */
    public static boolean tryAutoLogin(StartActivity activity, HashMap deeplink) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        String token = preferences.getString("login_token", null);
        long expiryDateTime = preferences.getLong("login_token_expiry_date", 0);
        long userId = preferences.getLong("login_user_id", 0);

        if (token == null || expiryDateTime == 0 || userId == 0) {
            showLoginAfterAutologFail(activity, deeplink);
            AppLogger.d("No token found for auto login");
            return true;
        }

        AppLogger.d("Existing token expired");
        autoLogin(activity, deeplink);

        return true;
    }

    public static void autoLogin(final StartActivity activity, final HashMap deeplink) {
        // perform auto-login
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        String token = preferences.getString("login_token", "");
        String secret = preferences.getString("login_secret", "");
        // Username and password are sent empty; the stored token and secret alone identify the
        // user.
        Application.getRestClient().getUserServiceImpl().login("", "", token, secret, new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A successful body is handled as a plain login, not a registration,
                        // before the referral identity is tied to the user id.
                        LoginManager.performAfterLogin(response.body(), false);
                        ReferralHelper.getInstance().updateBranchIdentityWithCurrentUserId();

                        // activity may be null, in which case the login still completes but no
                        // screen is shown.
                        if (activity != null)
                            ActivityUtils.showHome(activity, deeplink);
                    } else {
                        // request succeeded, but received corrupted data
                        showLoginAfterAutologFail(activity, deeplink);
                    }
                } else {
                    // session expired, or wrong credentials
                    showLoginAfterAutologFail(activity, deeplink);
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // request failed (probably no Internet connectivity)
                showLoginAfterAutologFail(activity, deeplink);
            }
        });
    }

    /**
     * Every skipped or failed auto login ends here, whether credentials are missing, the server
     * refuses, the body is empty or the request fails.
     */
    private static void showLoginAfterAutologFail(StartActivity activity, HashMap deeplink) {

        // The referral identity is reset to anonymous before the null check, so this happens even
        // without an activity.
        ReferralHelper.getInstance().updateBranchIdentityWithAnonymousId();

        if (activity == null) {
            return;
        }

        // show signup activity if not seen previously
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean signuptourSeen = preferences.getBoolean("signuptour", false);
        if (signuptourSeen) {
            ActivityUtils.showLogin(activity, false, deeplink);
        } else {
            // The flag is saved before the tour starts, so only the first failed auto login shows
            // the tour; later ones go to the login screen with the same deeplink.
            preferences.edit().putBoolean("signuptour", true).apply();
            Intent signup = new Intent(activity, SignupTourActivity.class);
            if (deeplink != null) {
                signup.putExtra("deeplink", deeplink);
            }
            activity.startActivity(signup);
        }
    }


    /**
     * Analytics failures are caught and logged so they cannot abort a login whose session and
     * preferences are already stored.
     */
    private static void trackUser(User loggedUser, boolean isRegister) {
        try {
            AnalyticsUtils.getInstance().identify(loggedUser, isRegister);
        } catch (Exception e) {
            AppLogger.e("Cannot identity user in analytics");
        }
    }


    /**
     * callLogOutWS only decides whether the server is told; the local cleanup runs in both cases.
     */
    public static void logout(boolean callLogOutWS) {

        ReferralHelper.getInstance().updateBranchIdentityWithAnonymousId();

        if (callLogOutWS) {
            // The server call starts only once the push token is known, and its result is ignored;
            // the local cleanup below does not wait for it.
            DeviceHelper.devicePushToken(new DeviceHelper.Callback() {
                @Override
                public void onResponse(String pushToken) {
                    String id = DeviceHelper.deviceId();
                    Application.getRestClient()
                            .getUserService()
                            .logout(id, pushToken).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                }
            });
        }

        //Delete all data before logout
        Application.getDatabaseManager().reset();
        AndroidUtils.remove(Application.getContext(), "FILE_USER_ONBOARDING");

        Application.getSessionManager().destroy();
        com.facebook.login.LoginManager.getInstance().logOut();

        // clear expiry date
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        // Zeroing these makes the next tryAutoLogin take the failure path.
        preferences.edit()
                .putString("login_token", null)
                .putLong("login_token_expiry_date", 0)
                .putLong("login_user_id", 0)
                .apply();


        AnalyticsUtils.getInstance().track("Logged out");
    }

}
