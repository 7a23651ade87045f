/*
 * Handles Firebase Cloud Messaging data messages and turns those of type "push" into local
 * notifications. It first reports delivery to the server through an asynchronous Retrofit call. It
 * then builds a notification from the payload fields "body", "title", "unseen", "deeplink" and
 * "tracking_key". Tapping the notification opens the deeplink with the tracking key attached, and
 * swiping it away sends a broadcast to DismissPushReceiver with the same key. On Android O and
 * later a channel is created before each notify, and a per-instance counter gives each
 * notification its own id.
 */
package com.landania.youmiam.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Warn the user from a received push notification from the server.
 */
public class NotificationService extends FirebaseMessagingService {

    /**
     * Incremented before each notify, so the first notification gets id 1, the next id 2, and so
     * on, and a new push never replaces an earlier one shown by this service instance.
     */
    private int notif = 0;

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		// Returns early so that a missing message never reaches getData below.
		if (remoteMessage == null) {
            return;
        }

        if (remoteMessage.getData() != null) {
			final Map<String, String> data = remoteMessage.getData();

            // Only a payload whose "type" is exactly "push" is handled; any other type, or none,
            // is dropped without showing anything.
            if (data.get("type") != null && data.get("type").equals("push")) {
                // tell server we received push notification
                Call<Void> call = Application.getRestClient().getNotificationTrackingService().putDelivered(data.get("tracking_key"));
                // The callbacks are empty, so the delivery report's outcome is ignored and the
                // notification is shown whether or not the request succeeds.
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Empty
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Empty
                    }
                });

                // The deeplink URI in the payload decides which activity opens when the user taps
                // the notification.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("deeplink")));
                // If the target activity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // These extras let the opened screen tell that it came from a notification and
                // report which push it was.
                i.putExtra("from_notification", true);
                i.putExtra("tracking_key", data.get("tracking_key"));

                // Each push gets its own request code, so pending intents that differ only in
                // extras do not match and each keeps its own extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT);

                // tell server push notification was dismissed
                Intent dismissIntent = new Intent(this, DismissPushReceiver.class);
                // This carries the same tracking key as the tap intent, so the server can match
                // the dismissal to this push.
                dismissIntent.putExtra("tracking_key", data.get("tracking_key"));
                // Its own request code too, so each push's dismissal keeps its own tracking key.
                PendingIntent pendingDismissIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) System.currentTimeMillis(), dismissIntent, 0);

                // The badge count is read before the builder so it can be applied only when
                // present.
                String unseen = data.get("unseen");

                // The channel id passed here must match the channel created below on Android O and
                // later. BigTextStyle shows the full body when the notification is expanded, and
                // setContentText supplies the collapsed line. Auto-cancel removes the notification
                // on tap, and the delete intent fires only when the user dismisses it.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Youmiam")
                        .setLights(Color.BLUE, 200, 200)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")))
                        .setContentText(data.get("body"))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_launcher_logo)
                        .setDeleteIntent(pendingDismissIntent);

                // A missing or empty title leaves the notification with no title line instead of
                // showing an empty one.
                if (data.get("title") != null && data.get("title").length() > 0) {
                    notificationBuilder.setContentTitle(data.get("title"));
                }

                if (unseen != null) {
                    // "unseen" must hold a decimal integer string, because parseInt turns it into
                    // the number shown on the notification.
                    notificationBuilder.setNumber(Integer.parseInt(unseen));
                }

                // Channels exist only from API 26. Creating a channel that already exists does not
                // change the importance or light settings the user has.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel("Youmiam", "Youmiam", NotificationManager.IMPORTANCE_HIGH);
                    // Configure the notification channel.
                    mChannel.setDescription("Youmiam Push");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.BLUE);
                    NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.createNotificationChannel(mChannel);
                    // The pre-increment gives this notification a new id.
                    mNotificationManager.notify(++notif, notificationBuilder.build());
                } else {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    // Below O, the compat manager posts without a channel, using the same
                    // per-instance id sequence.
                    notificationManager.notify(++notif, notificationBuilder.build());
                }
            }
        }
	}

}
