/*
 * A Gson-filled holder for the "url" key, with only a getter.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * An url to open, returned by the cart endpoints.
 */
public class UrlResponse {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
