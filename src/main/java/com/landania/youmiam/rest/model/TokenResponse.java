/*
 * Extends OpenAppResponse with a token object and an enabled flag, so handleSuccess also applies
 * here; a missing enabled field reads false.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends OpenAppResponse{

    @SerializedName("token")
    private Token mToken;
    @SerializedName("enabled")
    private boolean mEnabled;

    public Token getToken() {
        return mToken;
    }
    public boolean getEnabled() {
        return mEnabled;
    }

}
