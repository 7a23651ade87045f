/*
 * Gson model for an avatar upload response with public filename and avatar strings, each null when
 * absent; toString prints both in quotes.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

public class SendAvatarResponse {

    @SerializedName("filename")
    public String filename;
    @SerializedName("avatar")
    public String avatar;

    @Override
    public String toString() {
        return "SendAvatarResponse{" +
                "filename='" + filename + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
