package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.FeedUtils.Source;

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
        Store.Item recipe = firstNotMiamed(reco, marie);
        long miamers = miamers(recipe);
        FeedObjectView card = card(reco, recipe.name);
        TextView button = card.findViewById(R.id.TextViewMiam);
        TextView count = card.findViewById(R.id.TextViewMiams);
        assertEquals(home.getColor(R.color.color_grey), button.getCurrentTextColor());
        assertEquals(miamers + " miam" + (miamers > 1 ? "s" : ""), count.getText().toString());

        click(card.findViewById(R.id.LayoutMiam));
        waitFor(() -> button.getCurrentTextColor() == home.getColor(R.color.color_red));
        assertEquals(true, marie.miams.contains(recipe.id));
        assertEquals(miamers + 1, miamers(recipe));
        assertEquals((miamers + 1) + " miam" + (miamers + 1 > 1 ? "s" : ""), count.getText().toString());

        click(card.findViewById(R.id.LayoutMiam));
        waitFor(() -> button.getCurrentTextColor() == home.getColor(R.color.color_grey));
        assertFalse(marie.miams.contains(recipe.id));
        assertEquals(miamers + " miam" + (miamers > 1 ? "s" : ""), count.getText().toString());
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
        store().getItems().remove(recipe.id);

        TextView button = card.findViewById(R.id.TextViewMiam);
        click(card.findViewById(R.id.LayoutMiam));
        settle();
        assertEquals(1f, button.getAlpha(), 0f);
        assertEquals(home.getColor(R.color.color_grey), button.getCurrentTextColor());
        assertEquals(before, count.getText().toString());
        assertFalse(marie.miams.contains(recipe.id));
    }

    private Store.Item firstNotMiamed(FeedObjectsFeedFragment feed, Store.User user) {
        for (String name : names(feed)) {
            for (Store.Item i : store().getItems().values()) {
                if (i.name.equals(name) && !user.miams.contains(i.id)) {
                    return i;
                }
            }
        }
        throw new AssertionError("every recipe of the feed is miamed");
    }

    private long miamers(Store.Item recipe) {
        return store().getUsers().values().stream().filter(u -> u.miams.contains(recipe.id)).count();
    }
}
