/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push's data map. A test builds one from
 * a Bundle and hands it to the app's FirebaseMessagingService (onMessageReceived), or starts that
 * service with an Intent whose extras are the data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A received push message: its string data.
 */
public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Bundle bundle) {
        mData = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    mData.put(key, String.valueOf(value));
                }
            }
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
