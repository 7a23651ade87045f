/*
 * Stand-in for the Facebook SDK's CallbackManager: what a screen hands LoginManager.registerCallback.
 * The stand-in login answers without an activity result (see FacebookStandIn), so onActivityResult
 * has nothing to dispatch and the manager keeps nothing.
 */
package com.facebook;

import android.content.Intent;

/**
 * Callback manager a screen sets up for Facebook login.
 */
public class CallbackManager {

    private CallbackManager() {
    }

    /**
     * Creates callback managers.
     */
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Login results are delivered directly by the stand-in, so no activity result is for it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK's manager returns true after passing a Facebook result on.
        return false;
    }
}
