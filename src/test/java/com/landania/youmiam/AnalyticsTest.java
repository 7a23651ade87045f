/*
 * Signs in "marie" through AppTest, opens the first recipe of the home feed, then reads back what
 * backend.Store recorded as tracked events and shown items. Each check goes through waitFor, with
 * a supplier that returns null while the data is not there yet.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;

import backend.Store;

import org.junit.Test;

/**
 * J33: opening the app and a recipe sends identify and screen events that the tracking host keeps,
 * and the feed items seen.
 */
public class AnalyticsTest extends AppTest {

    @Test
    public void openingTheAppAndARecipeSendsIdentifyAndScreenEvents() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        RecyclerView feed = fragment(home, FeedObjectsFeedFragment.class).getView().findViewById(R.id.list);
        // The first card's title is read before the click, so the screen event can be compared
        // with the name actually shown.
        View title = waitFor(() -> feed.getChildAt(0).findViewById(R.id.title));
        String name = ((android.widget.TextView) title).getText().toString();
        click(title);
        fragment(home, RecipeFragment.class);

        Store.Event screen = waitFor(() -> event("screen", "Recipe - Synopsis"));
        assertEquals(name, screen.body.getAsJsonObject("properties").get("Recipe_name").getAsString());
        Store.Event identify = waitFor(() -> event("identify", null));
        // Expects the signed-in account to be sent with id 1 and its username as a trait.
        assertEquals(1, identify.body.get("user_id").getAsLong());
        assertEquals("marie", identify.body.getAsJsonObject("traits").get("username").getAsString());
        JsonObject context = identify.body.getAsJsonObject("context");
        assertTrue(context.has("app") && context.has("device") && context.has("os"));

        // the cards seen on the feed are sent when the screen leaves
        leaveApp();
        JsonObject shown = waitFor(() -> store().getShownItems().isEmpty() ? null : store().getShownItems().get(0));
        assertTrue(shown.toString(), shown.toString().contains("\"object_id\""));
    }

    private Store.Event event(String type, String name) {
        for (Store.Event e : store().getTrackedEvents(type)) {
            // A null name matches the first event of the type, which is how the identify event is
            // found.
            if (name == null || name.equals(e.body.get("name").getAsString())) {
                return e;
            }
        }
        return null;
    }
}
