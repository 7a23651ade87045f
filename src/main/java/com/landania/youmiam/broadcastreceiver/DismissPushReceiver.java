/*
 * Receives the dismissal of a push notification and writes its tracking key to the debug log;
 * nothing is sent or stored.
 */
package com.landania.youmiam.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landania.youmiam.logger.AppLogger;

/**
 * Told by the delete intent of a push notification posted by NotificationService when the user
 * dismisses it. The intent carries the push's "tracking_key"; the notification tracking API has no
 * dismissed call (only opened, delivered and clicked), so the dismissal is only logged.
 */
public class DismissPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the intent has no tracking_key extra; the log line then reads null.
        String trackingKey = intent.getStringExtra("tracking_key");
        AppLogger.d("Push notification dismissed, tracking key %s", trackingKey);
    }
}
