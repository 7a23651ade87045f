/*
 * Stand-in for the Appboy SDK's AppboyNotificationUtils: tells uninstall-tracking pushes apart by
 * their "appboy_uninstall_tracking" extra.
 */
package com.appboy.push;

import android.os.Bundle;

/**
 * Helpers on Appboy push extras.
 */
public class AppboyNotificationUtils {

    private AppboyNotificationUtils() {
    }

    public static boolean isUninstallTrackingPush(Bundle notificationExtras) {
        return notificationExtras != null && notificationExtras.containsKey("appboy_uninstall_tracking");
    }
}
