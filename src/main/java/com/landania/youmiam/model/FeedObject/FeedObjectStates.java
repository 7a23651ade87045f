/*
 * Holds five yes/no states for a feed entry (miamed, remiamed, followed, commented and shopped) as
 * plain booleans that default to false and change only through their setters.
 */
package com.landania.youmiam.model.FeedObject;

import com.landania.youmiam.model.RemoteModel;

public class FeedObjectStates extends RemoteModel {

    private boolean mMiamed;
    private boolean mRemiamed;
    private boolean mFollowed;
    private boolean mCommented;
    private boolean mShopped;

    /*
     * getters and setters

     */

    public boolean isMiamed() {
        return mMiamed;
    }

    public void setMiamed(boolean miamed) {
        this.mMiamed = miamed;
    }

    public boolean isRemiamed() {
        return mRemiamed;
    }

    public void setRemiamed(boolean remiamed) {
        this.mRemiamed = remiamed;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public void setFollowed(boolean followed) {
        this.mFollowed = followed;
    }

    public boolean isCommented() {
        return mCommented;
    }

    public void setCommented(boolean commented) {
        this.mCommented = commented;
    }

    public boolean isShopped() {
        return mShopped;
    }

    public void setShopped(boolean shopped) {
        this.mShopped = shopped;
    }
}
