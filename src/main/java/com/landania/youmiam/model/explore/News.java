/*
 * Holds an explore news card decoded by Gson from the title, subtitle, photo, action and action_id
 * keys, with a constructor for building one in code. As a PicturableObject it returns null for the
 * picture URL, the photo value as the filename and news as the entity name.
 */
package com.landania.youmiam.model.explore;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.model.RemoteModel;

public class News extends RemoteModel implements PicturableObject {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("subtitle")
    private String mSubtitle;

    @SerializedName("photo")
    private String mPhoto;

    @SerializedName("action")
    private String mAction;

    @SerializedName("action_id")
    private String mActionId;

    /**
     * Left for Gson, which then fills the fields by key; any key missing from the JSON leaves its
     * field null.
     */
    public News() {
    }

    /**
     * Arguments are stored as given, with action_id going into mActionId.
     */
    public News(String title, String subtitle, String photo, String action, String action_id) {
        this.mSubtitle = subtitle;
        this.mTitle = title;
        this.mPhoto = photo;
        this.mAction = action;
        this.mActionId = action_id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String actionId) {
        mActionId = actionId;
    }

    @Override
    public String toString() {
        return "News{" +
                "mTitle='" + mTitle + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                ", mPhoto='" + mPhoto + '\'' +
                ", mAction='" + mAction + '\'' +
                ", mActionId='" + mActionId + '\'' +
                '}';
    }

    @Override
    public String picturableUrl() {
        return null;
    }

    @Override
    public String picturableFilename() {
        return mPhoto;
    }

    @Override
    public String entityName() {
        return "news";
    }
}
