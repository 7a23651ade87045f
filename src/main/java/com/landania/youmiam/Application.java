/*
 * Builds the app's shared services once per process and hands them out through static getters.
 * onCreate sets the context first, then the preference, bus and data-version helpers, then the
 * database, session and REST client, then analytics, and finally the image loader and the activity
 * tracker. Code elsewhere reads these through the getters; before onCreate runs they all return
 * null, because the static fields start out null. The lifecycle callback is registered on this
 * application object, so it sees every activity of the process.
 */
package com.landania.youmiam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.landania.youmiam.database.DatabaseManager;
import com.landania.youmiam.picasso.LocalBackendDownloader;
import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.landania.youmiam.rest.RestClient;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.SessionManager;
import com.landania.youmiam.util.UpdateDatas;
import com.squareup.picasso.Picasso;

/**
 * The app's process-wide state: context, REST client, session, database and the tracker of the
 * activity on screen. Everything is created in onCreate, before any activity starts.
 */
public class Application extends android.app.Application {

    /**
     * Set once in onCreate and never cleared; it holds the application context, not an activity.
     */
    private static Context sContext;
    private static RestClient sRestClient;
    private static SessionManager sSessionManager;
    private static DatabaseManager sDatabaseManager;
    private static ActivityLifeCycleCallback sActivityLifeCycleCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // First: RestClient's constructor and the utils below read the context.
        sContext = getApplicationContext();

        PreferencesUtils.getInstance().init(this);
        BusUtils.getInstance().init(this);
        // Runs after the preference and bus helpers are set up and before the managers are built;
        // keep this order when adding steps.
        UpdateDatas.updateDataVersion(this);

        sDatabaseManager = new DatabaseManager(this);
        sSessionManager = new SessionManager();
        sRestClient = new RestClient();

        AnalyticsUtils.getInstance().init(this);

        // True only when the backend setting parses as a URL; otherwise Picasso keeps its default
        // instance. Picasso allows setSingletonInstance only before its singleton is first used,
        // which is why this call sits in onCreate.
        if (LocalBackendInterceptor.isSet()) {
            // Pictures follow the backend setting like every other request
            Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new LocalBackendDownloader(this)).build());
        }

        // Kept in a static field so that getActivityLifeCycleCallback can give the current
        // activity to code that holds no activity reference.
        sActivityLifeCycleCallback = new ActivityLifeCycleCallback();
        registerActivityLifecycleCallbacks(sActivityLifeCycleCallback);
    }

    public static Context getContext() {
        return sContext;
    }

    public static RestClient getRestClient() {
        return sRestClient;
    }

    public static SessionManager getSessionManager() {
        return sSessionManager;
    }

    public static DatabaseManager getDatabaseManager() {
        return sDatabaseManager;
    }

    public static ActivityLifeCycleCallback getActivityLifeCycleCallback() {
        return sActivityLifeCycleCallback;
    }

    /**
     * Keeps the activity that was resumed last, until it pauses.
     */
    public static class ActivityLifeCycleCallback implements ActivityLifecycleCallbacks {

        private Activity mCurrentActivity;

        /**
         * Null between a pause and the next resume, for instance while the app is in the
         * background.
         */
        public Activity getCurrentActivity() {
            return mCurrentActivity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clears the field only when the pausing activity is the one kept, so a late pause of
            // another activity cannot wipe out a newer one.
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
