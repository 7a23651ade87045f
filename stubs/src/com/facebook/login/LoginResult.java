/*
 * Stand-in for the Facebook SDK's LoginResult: the token of the account the stand-in signed in.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Result of a successful stand-in login.
 */
public class LoginResult {

    private final AccessToken mAccessToken;

    public LoginResult(AccessToken accessToken) {
        // The SDK result also lists granted permissions.
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
