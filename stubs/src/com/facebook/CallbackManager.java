/*
 * Stand-in for the Facebook SDK's CallbackManager: holds the login callback LoginManager registers
 * on it. The stand-in login answers without an activity result (see FacebookStandIn), so
 * onActivityResult has nothing to dispatch.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Keeps the callback a screen registered for Facebook login.
 */
public class CallbackManager {

    private FacebookCallback<LoginResult> mLoginCallback;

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
        return false;
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        mLoginCallback = callback;
    }

    public FacebookCallback<LoginResult> getLoginCallback() {
        return mLoginCallback;
    }
}
