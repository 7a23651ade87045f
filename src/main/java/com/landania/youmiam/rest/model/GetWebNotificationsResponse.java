/*
 * Gson model holding the notifications array of a response as a list of WebNotification; if the
 * key is absent, the list stays null.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.model.WebNotification.WebNotification;

import java.util.List;

public class GetWebNotificationsResponse {

    @SerializedName("notifications")
    private List<WebNotification> notifications;

    public List<WebNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<WebNotification> notifications) {
        this.notifications = notifications;
    }

}
