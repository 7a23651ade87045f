/*
 * Stand-in for Firebase Crashlytics: keeps the user id and the collection switch; reports nothing.
 */
package com.google.firebase.crashlytics;

/**
 * Crash reporting client of the stand-in Firebase.
 */
public class FirebaseCrashlytics {

    private static FirebaseCrashlytics sInstance;

    private String mUserId;
    private boolean mCollectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }
}
