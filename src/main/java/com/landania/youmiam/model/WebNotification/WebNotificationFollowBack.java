/*
 * Gson maps the JSON values 0, 1 and 2 to these three follow-back states.
 */
package com.landania.youmiam.model.WebNotification;

import com.google.gson.annotations.SerializedName;

public enum WebNotificationFollowBack {
    @SerializedName("0")
    NO_FOLLOW,
    @SerializedName("1")
    ONE_TO_FOLLOW,
    @SerializedName("2")
    MANY_TO_FOLLOW
}
