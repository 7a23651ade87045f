/*
 * Immutable settings row that pairs display strings with the profile preference it shows. The
 * wrapped preference itself stays mutable, so a toggle changes it directly.
 */
package com.landania.youmiam.model.local;

import com.landania.youmiam.model.UserProfileNotificationPreference;

/**
 * A settings row: the displayed title and description around the profile preference it toggles.
 */
public class NotificationPreference {

    private final String mTitle;
    private final String mDescription;
    /**
     * Held by reference, so setActivated on it changes the same object the caller passed in.
     */
    private final UserProfileNotificationPreference mNotificationPrefence;

    public NotificationPreference(String title, String description, UserProfileNotificationPreference notificationPrefence) {
        this.mTitle = title;
        this.mDescription = description;
        this.mNotificationPrefence = notificationPrefence;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public UserProfileNotificationPreference getNotificationPrefence() {
        return mNotificationPrefence;
    }
}
