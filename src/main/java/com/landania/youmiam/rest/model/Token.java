/*
 * A read-only holder that Gson fills from the JSON keys named in each @SerializedName. No setter
 * exists, so a getter returns null when its key was missing from the response.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Session token returned on login, register and Facebook connect: the api key, the secret used
 * for auto-login, the account e-mail and the token's expiry date.
 */
public class Token {

    @SerializedName("token")
    private String mToken;

    @SerializedName("secret")
    private String mSecret;

    @SerializedName("email")
    private String mEmail;

    /**
     * Turning the expiry text into a Date depends on the Gson setup that parses this response.
     */
    @SerializedName("expiry_date")
    private Date mExpiryDate;

    public String getToken() {
        return mToken;
    }

    public String getSecret() {
        return mSecret;
    }

    public String getEmail() {
        return mEmail;
    }

    public Date getExpiryDate() {
        return mExpiryDate;
    }
}
