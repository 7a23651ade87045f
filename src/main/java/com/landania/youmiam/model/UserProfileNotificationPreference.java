/*
 * Serializable pair of a server preference key and whether it is on; nothing here checks the key.
 */
package com.landania.youmiam.model;

import java.io.Serializable;

/**
 * One e-mail or push toggle of the user profile, named by its server key (e.g.
 * "push_notif_comment_activated").
 */
public class UserProfileNotificationPreference implements Serializable {

    private String mName;
    /**
     * False until it is set.
     */
    private boolean mActivated;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public void setActivated(boolean activated) {
        this.mActivated = activated;
    }
}
