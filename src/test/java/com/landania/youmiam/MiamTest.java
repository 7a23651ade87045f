/*
 * Taps the miam button on feed cards and checks three things together: the button colour, the
 * card's count text and the server store's record of who miamed what. Expected counts come from
 * miamers, which counts every store user holding the recipe, so no fixed numbers are needed. The
 * last test works on the profile's miams list, where an unmiam takes the card away.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import org.junit.Test;

/**
 * J10: miam on a feed card (PUT / DELETE miam), the button's state and the card's count.
 */
public class MiamTest extends FeedTest {

    @Test
    public void miamOnAFeedCardIsKeptByTheServerAndUnmiamUndoesIt() {
        Store.User marie = store().userByName("marie");
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        // A recipe the user has not miamed yet, so the first tap is a miam and not an unmiam.
        Store.Item recipe = firstNotMiamed(reco, marie);
        long miamers = miamers(recipe);
        FeedObjectView card = card(reco, recipe.name);
        TextView button = card.findViewById(R.id.TextViewMiam);
        TextView count = card.findViewById(R.id.TextViewMiams);
        assertEquals(home.getColor(R.color.color_grey), button.getCurrentTextColor());
        // Before the tap, the card's count matches the server's tally.
        assertEquals(miams(miamers), count.getText().toString());

        click(card.findViewById(R.id.LayoutMiam));
        waitFor(() -> button.getCurrentTextColor() == home.getColor(R.color.color_red));
        assertTrue(marie.miams.contains(recipe.id));
        // The server's tally grows by exactly one user.
        assertEquals(miamers + 1, miamers(recipe));
        assertEquals(miams(miamers + 1), count.getText().toString());

        click(card.findViewById(R.id.LayoutMiam));
        waitFor(() -> button.getCurrentTextColor() == home.getColor(R.color.color_grey));
        assertFalse(marie.miams.contains(recipe.id));
        assertEquals(miams(miamers), count.getText().toString());
    }

    @Test
    public void aMiamTheServerRefusesLeavesTheButtonAndCountAsTheyWere() {
        Store.User marie = store().userByName("marie");
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        Store.Item recipe = firstNotMiamed(reco, marie);
        FeedObjectView card = card(reco, recipe.name);
        TextView count = card.findViewById(R.id.TextViewMiams);
        String before = count.getText().toString();
        // Removing the recipe from the store makes the server refuse the request while the card
        // still shows it.
        store().getItems().remove(recipe.id);

        TextView button = card.findViewById(R.id.TextViewMiam);
        click(card.findViewById(R.id.LayoutMiam));
        // A refused request gives nothing to wait for, so settle lets it finish before the checks.
        settle();
        assertEquals(1f, button.getAlpha(), 0f);
        assertEquals(home.getColor(R.color.color_grey), button.getCurrentTextColor());
        assertEquals(before, count.getText().toString());
        assertFalse(marie.miams.contains(recipe.id));
    }

    @Test
    public void unmiamOnTheOwnMiamsTabTakesTheCardOffTheList() {
        Store.User marie = store().userByName("marie");
        marie.miams.add(113L); // the cookies, a recipe with a video
        store().getItems().get(116L).published = false; // no recipe of her own: her profile opens on her miams
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        FeedObjectsFeedFragment miams = feed(home, FeedObjectsFeedFragment.class, Source.MIAMS);
        assertEquals(availableNames(serverAnswer("marie", "miams/1?page=1&limit=25")), names(miams));
        for (String name : List.of("Cookies aux pépites de chocolat", "Houmous maison")) {
            click(card(miams, name).findViewById(R.id.LayoutMiam));
            waitFor(() -> !names(miams).contains(name));
        }
        // As a list, the comparison also checks the order of the ids left after both removals.
        assertEquals(List.of(101L, 104L, 103L), new ArrayList<>(marie.miams));
    }

    private Store.Item firstNotMiamed(FeedObjectsFeedFragment feed, Store.User user) {
        // Feed order is followed, so the first eligible card from the top is chosen; items are
        // matched to cards by name.
        for (String name : names(feed)) {
            for (Store.Item i : store().getItems().values()) {
                if (i.name.equals(name) && !user.miams.contains(i.id)) {
                    return i;
                }
            }
        }
        throw new AssertionError("every recipe of the feed is miamed");
    }

    /** The card's count as it reads for n miams. */
    private static String miams(long n) {
        // Only counts above one take the plural: 0 gives "0 miam", 1 gives "1 miam", 2 gives "2
        // miams".
        return n + (n > 1 ? " miams" : " miam");
    }

    private long miamers(Store.Item recipe) {
        // Counts the users whose miams contain the recipe, so the value comes from the server
        // store and not from the card.
        return store().getUsers().values().stream().filter(u -> u.miams.contains(recipe.id)).count();
    }
}
