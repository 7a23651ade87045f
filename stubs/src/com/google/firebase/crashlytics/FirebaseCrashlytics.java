/*
 * Stand-in for Firebase Crashlytics: takes the user id and the collection switch; keeps and reports
 * nothing.
 */
package com.google.firebase.crashlytics;

/**
 * Crash reporting client of the stand-in Firebase.
 */
public class FirebaseCrashlytics {

    private static FirebaseCrashlytics sInstance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    /**
     * Dropped; the real client tags crash reports with this id.
     */
    public void setUserId(String userId) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
