/*
 * Enqueues two notification calls, each with the session token read at the moment of the call;
 * results reach the caller only through the callback.
 */
package com.landania.youmiam.rest.service.impl;

import com.landania.youmiam.Application;
import com.landania.youmiam.rest.model.GetWebNotificationsViewedResponse;
import com.landania.youmiam.rest.service.WebNotificationService;

import retrofit2.Callback;

/**
 * WebNotificationService calls that add the session api key.
 */
public class WebNotificationServiceImpl {

    /**
     * The service is fetched at call time, since this helper is built inside RestClient's
     * constructor, before Application holds the client.
     */
    private WebNotificationService service() {
        return Application.getRestClient().getWebNotificationService();
    }

    /**
     * Marks the notifications as read; comment notifications are not part of this list.
     */
    public void markAllRead(Callback<GetWebNotificationsViewedResponse> callback) {
        // The second argument is always false from this helper.
        service().markAllRead(Application.getSessionManager().getToken(), false).enqueue(callback);
    }

    /**
     * Follows back the user of the notification.
     */
    public void notificationUsersFollow(long notificationId, Callback<Void> callback) {
        // Only the notification id is sent; no user id is passed.
        service().notificationUsersFollow(Application.getSessionManager().getToken(), notificationId).enqueue(callback);
    }
}
