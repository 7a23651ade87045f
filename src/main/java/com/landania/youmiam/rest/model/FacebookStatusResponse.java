/*
 * Gson model for a Facebook status payload that keeps the integer connected flag and the
 * nb_friends count as received.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;

public class FacebookStatusResponse {

    @SerializedName("connected")
    private int mConnected;
    @SerializedName("nb_friends")
    private int mNbFriends;

    public int getConnected() {
        return mConnected;
    }

    public void setConnected(int connected) {
        this.mConnected = connected;
    }

    public int getNbFriends() {
        return mNbFriends;
    }

    public void setNbFriends(int nbFriends) {
        this.mNbFriends = nbFriends;
    }

    /**
     * Only the value 1 counts as connected; 0, 2 or an absent field all give false.
     */
    public boolean isConnected() {
        return mConnected == 1;
    }
}
