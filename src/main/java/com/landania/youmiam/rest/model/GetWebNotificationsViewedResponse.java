package com.landania.youmiam.rest.model;

/**
 * Answer to marking the notifications as read; the app reads nothing from it.
 */
public class GetWebNotificationsViewedResponse {
}
