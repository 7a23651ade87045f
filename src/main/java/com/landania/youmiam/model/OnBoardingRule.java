/*
 * Holds one onboarding choice that Gson reads from JSON: a name, a photo, whether it is selected
 * and whether it is enabled. getRandomPos draws a random number once and returns the same value on
 * later calls. updateWithOnBoardingRule copies remote data from another rule and re-enables this
 * one.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

public class OnBoardingRule extends RemoteModel{

    @SerializedName("name")
    private String mName;

    @SerializedName("photo")
    private String mPhoto;

    @SerializedName("selected")
    private boolean mSelected;

    /**
     * -1 marks "not drawn yet". Math.random returns a value in [0, 1), so a drawn value is never
     * negative and is kept.
     */
    private double mRandomPos = -1;

    /**
     * Starts true. Gson uses the no-arg constructor, so a response without enabled leaves it true.
     */
    @SerializedName("enabled")
    private boolean mEnabled = true;

    public double getRandomPos() {
        if (mRandomPos < 0) {
            mRandomPos = Math.random();
        }
        return mRandomPos;
    }

    /**
     * Copies the remote id, name, photo and selection, but not the other rule's enabled state. It
     * always re-enables this rule and keeps this object's mRandomPos and local id.
     */
    public void updateWithOnBoardingRule(OnBoardingRule rule) {
        mRemoteId = rule.getRemoteId();
        mName = rule.getName();
        mPhoto = rule.getPhoto();
        mSelected = rule.isSelected();
        mEnabled = true;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String mPhoto) {
        this.mPhoto = mPhoto;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setSelected(Boolean mSelected) {
        this.mSelected = mSelected;
    }

    public void disable() {
        mEnabled = false;
    }

    public void enable() {
        mEnabled = true;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public String toString() {
        return "OnBoardingRule{" +
                "mName='" + mName + '\'' +
                ", mPhoto='" + mPhoto + '\'' +
                ", mSelected=" + mSelected +
                '}';
    }
}
