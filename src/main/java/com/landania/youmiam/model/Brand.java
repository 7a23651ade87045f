/*
 * Holds a brand's display data as Gson reads it from the JSON keys named in each @SerializedName:
 * mobile banner and cover image URLs, Facebook and Twitter values, a call-to-action label and
 * link, a color string and a banner flag. Every field has a plain getter and setter with no
 * checks. Implementing Serializable lets an instance travel as a serialized object, for example
 * between Android components.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Brand implements Serializable {

    /**
     * The JSON key carries a mobile suffix that the Java name drops, so a search for the key must
     * use the annotation value.
     */
    @SerializedName("banner_mobile_url")
    private String bannerUrl;


    @SerializedName("cover_mobile_url")
    private String coverUrl;


    @SerializedName("facebook")
    private String facebook;

    @SerializedName("twitter")
    private String twitter;

    @SerializedName("call_to_action_name")
    private String callToActionName;

    /**
     * Stored as callToActionUrl, though the JSON key says link.
     */
    @SerializedName("call_to_action_link")
    private String callToActionUrl;


    @SerializedName("color")
    private String color;

    /**
     * A primitive, so a response with no has_banner key leaves it false. Gson skips absent keys
     * and builds the object through the implicit no-arg constructor.
     */
    @SerializedName("has_banner")
    private boolean hasBanner;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getCallToActionName() {
        return callToActionName;
    }

    public void setCallToActionName(String callToActionName) {
        this.callToActionName = callToActionName;
    }

    public String getCallToActionUrl() {
        return callToActionUrl;
    }

    public void setCallToActionUrl(String callToActionUrl) {
        this.callToActionUrl = callToActionUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }
}
