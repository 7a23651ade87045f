/*
 * Feeds push payloads straight to NotificationService as Intent extras and reads back what the
 * shadow NotificationManager posted, then follows the notification's content intent through
 * StartActivity into Home. The backend store's tracking list records a delivery as "d:" plus the
 * tracking key and a click as "c:" plus the key. Both tests wait on that list as well as on the
 * UI, so they check what reached the server.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.landania.youmiam.broadcastreceiver.NotificationService;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.StartActivity;
import com.landania.youmiam.ui.fragment.RecipeFragment;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J30: a push message becomes a notification whose tap opens the app on its deeplink.
 */
public class PushTest extends AppTest {

    /**
     * keyValues is read in pairs, key then value, so an odd count throws
     * ArrayIndexOutOfBoundsException. Each call creates the service and sends one start command;
     * it returns every notification posted so far in the test, not only the new one.
     */
    private List<Notification> receive(String... keyValues) {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, NotificationService.class);
        for (int i = 0; i < keyValues.length; i += 2) {
            message.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushBecomesANotificationWhoseTapOpensTheDeeplink() throws Exception {
        rememberLogin("marie");
        List<Notification> shown = receive("type", "push", "tracking_key", "k42", "deeplink", "youmiam://recipe/101",
                "title", "Nouveau commentaire", "body", "lucas a commenté Tarte aux pommes", "unseen", "3");
        waitFor(() -> store().getNotificationTracking().contains("d:k42"));

        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Nouveau commentaire", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("lucas a commenté Tarte aux pommes", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // number carries the "unseen" extra, 3 here.
        assertEquals(3, n.number);

        // the tap opens StartActivity on the deeplink, which tracks the click and opens the recipe
        n.contentIntent.send();
        // Resolving the captured intent proves that the tap targets StartActivity; startApp then
        // runs that intent until it hands over to Home.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tap, 0).activityInfo.name);
        HomeActivity home = startApp(tap, HomeActivity.class);
        RecipeFragment recipe = fragment(home, RecipeFragment.class);
        TextView title = recipe.getView().findViewById(R.id.title);
        waitFor(() -> "Tarte aux pommes".contentEquals(title.getText()));
        waitFor(() -> store().getNotificationTracking().contains("c:k42"));
    }

    @Test
    public void otherMessagesShowNothingAndTrackNothing() {
        // A "silent" type posts nothing. Since the tracking list afterwards holds only the push's
        // "d:k8", the silent message tracked nothing either.
        assertTrue(receive("type", "silent", "tracking_key", "k7", "deeplink", "youmiam://recipe/101").isEmpty());
        assertEquals(1, receive("type", "push", "tracking_key", "k8", "deeplink", "youmiam://recipe/101", "body", "x").size());
        waitFor(() -> store().getNotificationTracking().contains("d:k8"));
        assertEquals(Collections.singletonList("d:k8"), store().getNotificationTracking());
    }
}
