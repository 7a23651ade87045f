package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.PopupNotificationFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.List;

import org.junit.Test;

/**
 * J32's server popup: the recommended feed brings it, it is shown and reported viewed, and its
 * button reports the click (PUT c) and opens its deeplink.
 */
public class ServerPopupTest extends FeedTest {

    @Test
    public void theRecommendedFeedsPopupIsShownReportedAndItsButtonOpensItsDeeplink() {
        // the seeded popup is meant for lucas
        assertTrue(serverAnswerHasPopup());
        HomeActivity home = startSignedIn("lucas", HomeActivity.class);
        feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        PopupNotificationFragment popup = fragment(home, PopupNotificationFragment.class);
        Dialog dialog = popup.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("Bienvenue !"), texts(dialog.getWindow().getDecorView(), R.id.popupTitle));
        assertEquals(List.of("Découvrez les recettes de la semaine sélectionnées pour vous."), texts(dialog.getWindow().getDecorView(), R.id.popupBody));
        // viewed: the server offers it no more
        waitFor(() -> !serverAnswerHasPopup());
        // the system recreates the screen (a rotation, say): the popup comes back whole
        home = recreate(home);
        dialog = fragment(home, PopupNotificationFragment.class).getDialog();
        assertEquals(List.of("Bienvenue !"), texts(dialog.getWindow().getDecorView(), R.id.popupTitle));

        tap(withText(dialog.findViewById(R.id.popupButtons), android.view.View.NO_ID, "Découvrir"));
        waitFor(() -> store().getNotificationTracking().contains("c:popup-bienvenue"));
        fragment(home, ExploreFragment.class);
        assertFalse(dialog.isShowing());
    }

    private boolean serverAnswerHasPopup() {
        return serverFeed("lucas", "recommended/feed?page=1&limit=25").has("popup");
    }
}
