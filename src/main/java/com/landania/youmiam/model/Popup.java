/*
 * Gson-mapped popup content. The SerializedName keys tie each field to the server's JSON name, so
 * renaming a field does not change the wire format.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app popup: title, body, image url, the tracking key reported when it is seen or clicked, and
 * its buttons.
 */
public class Popup implements Serializable {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("body")
    private String mBody;

    /**
     * The JSON key is "track_id" even though the field is called the tracking key; keep the
     * annotation if the field is renamed.
     */
    @SerializedName("track_id")
    private String mTrackingKey;

    @SerializedName("image")
    private String mImage;

    /**
     * A missing "buttons" key leaves this empty list in place. An explicit JSON null replaces it
     * with null, and so does setButtons(null).
     */
    @SerializedName("buttons")
    private List<PopupButton> mButtons = new ArrayList<>();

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

    public String getTrackingKey() {
        return mTrackingKey;
    }

    public void setTrackingKey(String trackingKey) {
        this.mTrackingKey = trackingKey;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public List<PopupButton> getButtons() {
        return mButtons;
    }

    public void setButtons(List<PopupButton> buttons) {
        this.mButtons = buttons;
    }
}
