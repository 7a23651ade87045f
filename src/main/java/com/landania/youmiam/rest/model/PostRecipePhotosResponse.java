/*
 * Gson fills mFilename from the "filename" key; no setter exists.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * File name given by the server to an uploaded recipe photo.
 */
public class PostRecipePhotosResponse {

    @SerializedName("filename")
    private String mFilename;

    public String getFilename() {
        return mFilename;
    }
}
