/*
 * Handles broadcasts from the Appboy push library and tells actions apart by comparing the intent
 * action with names built from the app's own package name. A push-received broadcast is only
 * logged, and uninstall-tracking pushes are noted separately. A notification-opened broadcast
 * launches StartActivity with the notification's extras plus source markers, and with the "uri"
 * extra as intent data when it is present. Whatever the action, the receiver then asks the in-app
 * message manager to display a pending in-app message.
 */
package com.landania.youmiam.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appboy.push.AppboyNotificationUtils;
import com.appboy.support.StringUtils;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.landania.youmiam.ui.activity.StartActivity;

public class YoumiamBroadcastReceiver extends BroadcastReceiver {

    private static final String logTag = String.format("%s.%s", "Appboy v3.2.1 .", com.landania.youmiam.broadcastreceiver.YoumiamBroadcastReceiver.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action names are prefixed with the package name, so for a package p the opened action is
        // p.intent.APPBOY_NOTIFICATION_OPENED. A null action matches neither branch, because
        // equals is called on the built string rather than on the action.
        String packageName = context.getPackageName();
        String pushReceivedActionName = packageName + ".intent.APPBOY_PUSH_RECEIVED";
        String notificationOpenedActionName = packageName + ".intent.APPBOY_NOTIFICATION_OPENED";

        String action = intent.getAction();

        Log.d(logTag, String.format("Received intent with action %s", action));

        if (pushReceivedActionName.equals(action)) {
            Log.d(logTag, "Received push notification.");

            Bundle notificationExtras = intent.getExtras();

            // Uninstall-tracking pushes are only logged.
            if (AppboyNotificationUtils.isUninstallTrackingPush(notificationExtras)) {
                Log.d(logTag, "Got uninstall tracking push");
            }
        } else if (notificationOpenedActionName.equals(action)) {
            // The extras come from a nested bundle stored under "extra", not from the intent's
            // top-level extras.
            Bundle notificationExtras = getNotificationExtras(intent);

            String uri = intent.getStringExtra("uri");

            Intent startActivityIntent = buildStartActivityIntent(context, notificationExtras);
            // A null or blank uri leaves the intent without data, so StartActivity receives only
            // the extras.
            if (!StringUtils.isNullOrBlank(uri)) {
                startActivityIntent.setData(Uri.parse(uri));
            }
            context.startActivity(startActivityIntent);
        } else {
            Log.d(logTag, String.format("Ignoring intent with unsupported action %s", action));
        }

        // This runs for every action, including ignored ones.
        AppboyInAppMessageManager.getInstance().requestDisplayInAppMessage();
    }

    private Intent buildStartActivityIntent(Context context, Bundle extras) {
        Intent startIntent = new Intent(context, StartActivity.class);

        // CLEAR_TOP together with SINGLE_TOP reuses an existing StartActivity and drops the
        // activities above it instead of stacking a new copy. NEW_TASK is required because the
        // activity is started from a receiver context rather than from an activity.
        startIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        if (extras != null) {
            startIntent.putExtras(extras);
        }

        return startIntent;
    }

    /**
     * Gets the extras Bundle from the notification intent. If the extras bundle is unavailable,
     * creates an empty bundle. Then sets the "source" and "from_notification" extras and returns
     * the extras bundle.
     */
    private Bundle getNotificationExtras(Intent intent) {
        Bundle extras = intent.getBundleExtra("extra");
        if (extras == null) {
            extras = new Bundle();
        }
        // These markers overwrite any "source" or "from_notification" values already in the nested
        // bundle.
        extras.putString("source", "Appboy");
        extras.putBoolean("from_notification", true);
        return extras;
    }
}
