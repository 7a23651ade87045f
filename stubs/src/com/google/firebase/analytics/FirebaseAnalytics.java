/*
 * Stand-in for Firebase Analytics: only the app instance id, generated locally (random UUID kept in
 * the app's SharedPreferences) and answered as a completed Task. No network.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Analytics client of the stand-in Firebase.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private final String mAppInstanceId;

    private FirebaseAnalytics(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("firebase_analytics_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("app_instance_id", id).apply();
        }
        mAppInstanceId = id;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(mAppInstanceId);
    }
}
