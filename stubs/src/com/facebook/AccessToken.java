/*
 * Stand-in for the Facebook SDK's AccessToken: the token of a signed-in account; the stand-in
 * only carries the account's user id (see FacebookStandIn).
 */
package com.facebook;

/**
 * Access token of the account signed in by the stand-in LoginManager.
 */
public final class AccessToken {

    private final String mUserId;

    public AccessToken(String userId) {
        // The SDK token also carries its token string and expiry.
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
