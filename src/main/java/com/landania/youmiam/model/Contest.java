/*
 * Plain holder for a contest's title, body, image name and rules link, filled through setters. It
 * does no checks, and every field may be null.
 */
package com.landania.youmiam.model;

/**
 * Recipe contest shown as a popup: title, body, image file name and the url of its rules.
 */
public class Contest {

    private String mTitle;
    private String mBody;
    private String mImage;
    private String mRules;

    /**
     * An empty constructor, so the object can be built empty and filled by setters or by Gson.
     */
    public Contest() {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getRules() {
        return mRules;
    }

    public void setRules(String rules) {
        this.mRules = rules;
    }
}
