package com.landania.youmiam.model.WebNotification;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.model.RemoteModel;

/**
 * <p><strong>The purpose</strong> of this class is to hold picture from a Web Notification.</p>
 */
public class WebNotificationItem extends RemoteModel {
    @SerializedName("filename")
    private String filename;
    @SerializedName("type")
    private String type;
    @SerializedName("action")
    private String action;
    @SerializedName("action_id")
    private String actionId;
    /**
     * Transient so the decoded image is never serialized; it stays null until setPictureBitmap is
     * called.
     */
    private transient Bitmap mPictureBitmap;


    public Bitmap getPictureBitmap() {
        return mPictureBitmap;
    }

    public void setPictureBitmap(Bitmap pictureBitmap) {
        mPictureBitmap = pictureBitmap;
    }

    /**
     * <p><strong>The purpose</strong> of this method is to return the URL of the picture.</p>
     * @return the url of the picture
     */
    public String pictureUrl() {
        // The URL is built from type and filename; when either is null the text "null" goes into
        // the path.
        return String.format("https://static.recipes.example/images/%s/notif/%s", this.type, this.filename);
    }

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }
}
