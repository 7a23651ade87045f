/*
 * Holds the in-memory state of the current session: the API token and user, onboarding rules, demo
 * mode, an unseen-notification count, a temporary filter and other shared objects. register stores
 * the login at once. A background task then pushes analytics context to the REST client,
 * reinitialises PrettyTime for the user's locale, reports the app opening to the API, and tags
 * Amplitude and Crashlytics with the user's id. destroy clears the login fields. isLogged needs
 * both the token and the user, and getSafeUserRemoteId returns 0 instead of failing when logged
 * out.
 */
package com.landania.youmiam.util;

import android.os.AsyncTask;

import androidx.core.app.NotificationManagerCompat;

import com.amplitude.api.Amplitude;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landania.youmiam.Application;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.filter.Filter;
import com.landania.youmiam.model.youmiamator.Youmiamator;
import com.landania.youmiam.rest.model.OpenAppResponse;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.App.AppHelper;
import com.landania.youmiam.util.device.DeviceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionManager {

    /**
     * Together with mUser this decides isLogged; register sets both and destroy clears both.
     */
    private String mToken;
    private User mUser;
    /**
     * Public and never assigned in this class, so it holds whatever other code writes, and false
     * by default.
     */
    public boolean mEnabled;
    private int mWebNotificationsUnseenCount;
    private boolean mModeDemo = false;
    private OnBoardingRules mUserOnboardingRules;
    private Youmiamator mYoumiamator;
    private boolean mApplicationLaunchedProperly;
    private Filter mFilterTemp;

    /**
     * The three fields are assigned before the background task starts, so that task reads the new
     * user.
     */
    public void register(String p_token, User p_user, OnBoardingRules p_userOnboardingRules) {
        mToken = p_token;
        mUser = p_user;
        mUserOnboardingRules = p_userOnboardingRules;

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs only after the fields above are set, because the context map, the
                // PrettyTime locale and the ids below all read mUser.
                Application.getRestClient().setContextHashMap(AnalyticsUtils.getInstance().contextHashMap(mUser));
                PrettyTimeUtils.getInstance().init();
                calledOpenAppOnAPI();

                String userId = String.valueOf(mUser.getRemoteId());
                // The Amplitude id is the remote id minus 400000, so remote id 400123 becomes
                // "123"; Crashlytics gets the id unchanged.
                String amplitudeUserId = String.valueOf(mUser.getRemoteId() - 400000L);

                Amplitude.getInstance().setUserId(amplitudeUserId);
                FirebaseCrashlytics.getInstance().setUserId(userId);
                // Crash collection is switched on only here, once a user has been registered.
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            }
        });
    }

    /**
     * Resets only the login fields and demo mode; the Youmiamator, the temporary filter, the
     * notification count and the launch flag keep their values after logout.
     */
    public void destroy() {

        this.mToken = null;
        this.mUser = null;
        this.mModeDemo = false;
        this.mUserOnboardingRules = null;
    }

    /**
     * Returns 0 when logged out, and ShareUtils treats 0 as having no referrer.
     */
    public long getSafeUserRemoteId() {
        return this.isLogged() ? this.mUser.getRemoteId() : 0;
    }

    public boolean isLogged() {
        return this.mUser != null && this.mToken != null;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public String getToken() {
        return mToken;
    }

    public User getUser() {
        return mUser;
    }

    public int getWebNotificationsUnseenCount() {
        return this.mWebNotificationsUnseenCount;
    }

    public void setWebNotificationsUnseenCount(int p_webNotificationsUnseenCount) {
        this.mWebNotificationsUnseenCount = p_webNotificationsUnseenCount;
    }

    public boolean isModeDemo() {
        return this.mModeDemo;
    }

    public void setModeDemo(boolean p_modeDemo) {
        this.mModeDemo = p_modeDemo;
    }

    public OnBoardingRules getUserOnboardingRules() {
        return this.mUserOnboardingRules;
    }

    public void setUserOnboardingRules(OnBoardingRules p_userOnboardingRules) {
        this.mUserOnboardingRules = p_userOnboardingRules;
    }

    public Youmiamator getYoumiamator() {
        return this.mYoumiamator;
    }

    public void setYoumiamator(Youmiamator p_youmiamator) {
        this.mYoumiamator = p_youmiamator;
    }

    public boolean isApplicationLaunchedProperly() {
        return mApplicationLaunchedProperly;
    }

    public void setApplicationLaunchedProperly(boolean pApplicationLaunchedProperly) {
        mApplicationLaunchedProperly = pApplicationLaunchedProperly;
    }

    /**
     * Never returns null: after setFilterTemp(null) the next call creates a fresh empty Filter.
     */
    public Filter getFilterTemp() {
        if (mFilterTemp == null) {
            this.mFilterTemp = new Filter();
        }

        return mFilterTemp;
    }

    public void setFilterTemp(Filter pFilterTemp) {
        this.mFilterTemp = pFilterTemp;
    }

    /**
     * Chains three asynchronous steps: an AsyncTask, DeviceHelper's push-token callback, and a
     * Retrofit enqueue. The request therefore leaves only after the push token arrives, and its
     * result is handled in Retrofit's callback.
     */
    private void calledOpenAppOnAPI() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... pVoids) {
                DeviceHelper.devicePushToken(new DeviceHelper.Callback() {
                    @Override
                    public void onResponse(String pResponse) {
                        // Reads the token through the application's session manager when the push
                        // token arrives, so it reflects the session at that moment rather than at
                        // register time.
                        String l_apiKey = Application.getSessionManager().getToken();
                        // Reports whether the user currently allows notifications for the app, not
                        // whether a push token exists.
                        boolean l_pushActivated = NotificationManagerCompat.from(Application.getContext()).areNotificationsEnabled();
                        String l_pushId = pResponse;
                        String l_mobileId = DeviceHelper.deviceId();
                        String l_type = DeviceHelper.deviceType();
                        String l_tag = DeviceHelper.deviceVersion();
                        String l_model = DeviceHelper.deviceModel();
                        String l_hour = DeviceHelper.deviceHourString();
                        String l_typeApp = AppHelper.appType();

                        Call<OpenAppResponse> l_callOpenApp = Application.getRestClient().getUserService().putOpenApp(
                                l_apiKey,
                                l_pushActivated,
                                l_pushId,
                                l_mobileId,
                                l_type,
                                l_tag,
                                l_model,
                                l_hour,
                                l_typeApp
                        );

                        l_callOpenApp.enqueue(new Callback<OpenAppResponse>() {
                            @Override
                            public void onResponse(Call<OpenAppResponse> call, Response<OpenAppResponse> response) {
                                // Handles only a successful HTTP response; error responses and
                                // network failures, which reach the empty onFailure below, are
                                // ignored.
                                if (response.isSuccessful()) {
                                    OpenAppResponse openAppResponse = response.body();
                                    openAppResponse.handleSuccess();
                                }
                            }

                            @Override
                            public void onFailure(Call<OpenAppResponse> call, Throwable t) {
                            }
                        });
                    }
                });

                return null;
            }
        }.execute();
    }
}
