/*
 * Serializable holder of a feed entry's deeplink action name and id. Both stay strings and may be
 * null; nothing is parsed here.
 */
package com.landania.youmiam.model.FeedObject;

import java.io.Serializable;

/**
 * Deeplink action attached to a feed entry: the action name and its target id, both as sent.
 */
public class FeedObjectAction implements Serializable {

    private String mAction;
    /**
     * Kept as text even when it looks numeric.
     */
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
}
