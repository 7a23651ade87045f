/*
 * Holds one popup button's label, action and action id, which Gson fills from the text, action and
 * action_id keys through the SerializedName annotations.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class containing button text and handling to be shown in Popup
 */

public class PopupButton extends RemoteModel{

    @SerializedName("text")
    private String mText;

    @SerializedName("action")
    private String mAction;

    /**
     * The action id is kept as a string, not a number.
     */
    @SerializedName("action_id")
    private String mActionId;

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String actionId) {
        this.mActionId = actionId;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }
}
