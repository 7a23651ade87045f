/*
 * Serializable holder for the text and the button of an extra block under a feed entry. It only
 * stores values and leaves the meaning of the action to the code that reads it.
 */
package com.landania.youmiam.model.FeedObject;

import java.io.Serializable;

/**
 * Extra block shown under a feed entry: a description text and an optional button with its
 * deeplink action.
 */
public class FeedObjectAdditionalBlock implements Serializable {

    private String mDescriptionText;
    private String mButtonText;
    /**
     * The same action name and id as FeedObjectAction, but held as flat fields here instead of a
     * nested object.
     */
    private String mButtonAction;
    private String mButtonActionId;

    public String getDescriptionText() {
        return mDescriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.mDescriptionText = descriptionText;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public String getButtonAction() {
        return mButtonAction;
    }

    public void setButtonAction(String buttonAction) {
        this.mButtonAction = buttonAction;
    }

    public String getButtonActionId() {
        return mButtonActionId;
    }

    public void setButtonActionId(String buttonActionId) {
        this.mButtonActionId = buttonActionId;
    }
}
