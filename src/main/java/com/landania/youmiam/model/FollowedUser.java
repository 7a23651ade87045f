/*
 * Carries one followed flag that Gson reads from the JSON key followed, on top of what RemoteModel
 * holds. The flag is false when the key is absent.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

public class FollowedUser extends RemoteModel {

    @SerializedName("followed")
    private boolean mFollowed;

    public boolean isFollowed() {
        return mFollowed;
    }

    public void setFollowed(boolean mFollowed) {
        this.mFollowed = mFollowed;
    }

    @Override
    public String toString() {
        return "FollowedUser{" +
                "mFollowed=" + mFollowed +
                '}';
    }
}
