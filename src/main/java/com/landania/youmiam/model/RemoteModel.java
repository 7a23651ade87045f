/*
 * Base for models backed by the server. It keeps two separate ids, the local row id and the server
 * id, plus two sponsoring flags. Subclasses inherit the Serializable contract and the Gson mapping
 * of "id" to mRemoteId.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of every model known to the server: the local database id, the server id (read from "id"
 * when a model is parsed by plain Gson) and the sponsoring flags sent with feed entries.
 */
public class RemoteModel implements Serializable {

    /**
     * Row id in the local database; 0 until the model is saved or loaded.
     */
    protected long mId;

    /**
     * The only field annotated for Gson; mId and the two flags are matched by their own field
     * names.
     */
    @SerializedName("id")
    protected long mRemoteId;

    private boolean mSponsored;

    /**
     * Set independently of mSponsored; nothing here keeps the two flags consistent.
     */
    private boolean mSponsoredNoBrand;

    public RemoteModel() {
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(long remoteId) {
        this.mRemoteId = remoteId;
    }

    public boolean isSponsored() {
        return mSponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.mSponsored = sponsored;
    }

    public boolean isSponsoredNoBrand() {
        return mSponsoredNoBrand;
    }

    public void setSponsoredNoBrand(boolean sponsoredNoBrand) {
        this.mSponsoredNoBrand = sponsoredNoBrand;
    }
}
