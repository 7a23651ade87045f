/*
 * Drives the notifications tab against the backend store. It first adjusts the signed-in user's
 * follow list and signs in, then reads the unseen badge and opens the tab to check its rows. It
 * then checks that opening the tab marked the notifications viewed, both in the store and in the
 * session manager, and that the follow-back button adds a follow in the store. The order matters:
 * the badge must be read before the tab is opened, because opening the tab clears it.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.WebNotificationsFragment;

import java.util.List;

import backend.Store;

import org.junit.Test;

/**
 * J19: the notifications tab.
 */
public class NotificationsTest extends AppTest {

    @Test
    public void tabShowsTheServersNotificationsMarksThemReadAndFollowsBack() {
        Store.User marie = store().userByName("marie");
        marie.following.remove(4L); // camille's follow can be followed back
        HomeActivity home = startSignedIn("marie", HomeActivity.class);

        // the badge counts the two unseen notifications
        TextView count = home.findViewById(R.id.TextViewNotificationsCount);
        waitFor(() -> "2".contentEquals(count.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutNotificationsCount).getVisibility());

        click(home.findViewById(R.id.RelativeLayoutTabbarNotifications));
        WebNotificationsFragment tab = fragment(home, WebNotificationsFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.list);
        // Three rows appear while the badge counted two, so at least one listed notification was
        // not counted as unseen.
        waitFor(() -> list.getChildCount() == 3);
        List<String> rows = texts(list, R.id.TextViewNotificationContent);
        assertTrue(rows.get(0), rows.get(0).startsWith("chef_antoine a commenté Clafoutis aux cerises"));
        assertTrue(rows.get(2), rows.get(2).startsWith("camille vous suit"));

        // opening the tab hides the badge and marks them read on the server
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.LayoutNotificationsCount).getVisibility());
        // This polls the store rather than the screen, because marking read happens on the server
        // after the tab opens. Notifications of users other than id 1 are allowed to stay
        // unviewed.
        waitFor(() -> store().getNotifications().stream().allMatch(n -> n.user != 1 || n.viewed));
        waitFor(() -> Application.getSessionManager().getWebNotificationsUnseenCount() == 0);

        // only camille's follow offers a follow back; it follows her on the server
        View follow = list.getChildAt(2).findViewById(R.id.TextViewNotificationFollow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Row 0 is a comment notification, so it has no follow button; only the follow row offers
        // one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.TextViewNotificationFollow).getVisibility());
        click(follow);
        waitFor(() -> marie.following.contains(4L));
    }
}
