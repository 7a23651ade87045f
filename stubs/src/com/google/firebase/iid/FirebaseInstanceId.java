/*
 * Stand-in for Firebase's FirebaseInstanceId: an id generated locally (random UUID, kept in memory
 * for the process) and a push token derived from it. No network.
 */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

/**
 * Instance id and push token of this app install.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private final String mId = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public String getId() {
        return mId;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        // Never blocks or throws, unlike the real call, which waits on a server.
        return scope + ":" + authorizedEntity + ":" + mId;
    }
}
