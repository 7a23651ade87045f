/*
 * Shared helpers for the feed tests. feed searches the fragment tree for the shown fragment of a
 * type whose source argument matches, and waits until its list has rows. names reads recipe names
 * from the FeedObjectAdapter3 behind that list, and card scrolls to a recipe and waits for its
 * row. The server helpers issue a token for a store user and GET the test server's API directly,
 * so that a test can compare the screen with what the server sends. addRecipe puts a recipe into
 * the same store the server answers from.
 */
package com.landania.youmiam;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landania.youmiam.ui.FeedItems.FeedObjectAdapter3;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.FeedUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/**
 * Helpers of the feed tests: the feed of a source once its first page is on screen, its recipe
 * names, a card by recipe name, what the server answers for a feed, and a recipe added to the
 * server's state.
 */
public abstract class FeedTest extends AppTest {

    /** The shown list fragment whose "source" argument is that source, once its list has rows. */
    protected <F extends Fragment> F feed(FragmentActivity activity, Class<F> type, FeedUtils.Source source) {
        // waitFor retries until the lambda returns non-null, so a fragment that is missing, has no
        // adapter or has an empty adapter is looked up again.
        return waitFor(() -> {
            F f = find(activity.getSupportFragmentManager(), type, source);
            return f != null && list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0 ? f : null;
        });
    }

    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type, FeedUtils.Source source) {
        for (Fragment f : fm.getFragments()) {
            // A fragment that is not added is skipped together with all its children.
            if (!f.isAdded()) {
                continue;
            }
            // The source is compared with ==, so it must be the same Source instance that was put
            // in the arguments.
            if (type.isInstance(f) && f.getView() != null && source == f.getArguments().get("source")) {
                return type.cast(f);
            }
            // The search is depth-first: a fragment's children are searched before its next
            // sibling, and the first match in that order is returned.
            F child = find(f.getChildFragmentManager(), type, source);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected static RecyclerView list(Fragment feed) {
        return feed.getView().findViewById(R.id.list);
    }

    /** Names of the recipes the feed's adapter holds, in order. */
    protected static List<String> names(Fragment feed) {
        FeedObjectAdapter3 adapter = (FeedObjectAdapter3) list(feed).getAdapter();
        List<String> out = new ArrayList<>();
        // The loop reads until getItem returns null, so it relies on getItem giving null past the
        // last item.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            out.add(adapter.getItem(i).getName());
        }
        return out;
    }

    /** The card showing that recipe, scrolled on screen. */
    protected FeedObjectView card(Fragment feed, String name) {
        RecyclerView list = list(feed);
        // Scrolling to the recipe's index brings its row into the layout. The wait then matches
        // child views by title, because child positions are not adapter positions.
        list.scrollToPosition(names(feed).indexOf(name));
        return waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                if (v instanceof FeedObjectView && name.equals(((TextView) v.findViewById(R.id.title)).getText().toString())) {
                    return (FeedObjectView) v;
                }
            }
            return null;
        });
    }

    /** Scrolls the list to its last row the way a finger does, so the list stops there. */
    protected void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Since && binds tighter than ||, the first round always idles, even when the list is
        // already idle. After that the loop stops once scrolling settles, or after 100 rounds.
        for (int i = 0; i < 100 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i == 0; i++) {
            idleFor(50);
        }
    }

        /** The entries the server answers to the user for that API path (a list, or the "entity" list). */
    protected JsonArray serverAnswer(String user, String pathAndQuery) {
        JsonElement e = serverGet(user, pathAndQuery);
        // Some endpoints answer a bare array and others an object with an entity array; either way
        // the caller gets the array.
        return e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray("entity");
    }

    /** The server's answer to the user's GET of that API path. */
    protected JsonObject serverFeed(String user, String pathAndQuery) {
        return serverGet(user, pathAndQuery).getAsJsonObject();
    }

    private JsonElement serverGet(String user, String pathAndQuery) {
        // A new token is issued on each call, so the request is made as that user.
        String token = store().issueToken(store().userByName(user).id).token;
        // The token is appended as &apikey=, so pathAndQuery must already hold a query; for
        // example, feed?page=1 becomes /api/feed?page=1&apikey= followed by the token.
        try (InputStream in = new URL(server.getUrl() + "/api/" + pathAndQuery + "&apikey=" + token).openStream()) {
            // The \\A delimiter makes the Scanner return the whole response as one token.
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (Exception e) {
            // Any network or parse failure is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** Names of the entries the app may show: those not for sale, or bought. */
    protected static List<String> availableNames(JsonArray entries) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            JsonObject purchase = o.getAsJsonObject("purchase");
            // An entry is kept when it is not for sale or has been bought; an entry for sale and
            // not bought is dropped.
            if (!purchase.get("for_sale").getAsBoolean() || purchase.get("bought").getAsBoolean()) {
                out.add(o.getAsJsonObject("object").get("name").getAsString());
            }
        }
        return out;
    }

    /** Names of all the entries. */
    protected static List<String> nameList(JsonArray entries) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : entries) {
            out.add(e.getAsJsonObject().getAsJsonObject("object").get("name").getAsString());
        }
        return out;
    }

    /** A published recipe of the author, added to the server's state. */
    protected Store.Item addRecipe(long author, long id, String name, String createdAt) {
        Store.Item i = new Store.Item();
        i.id = id;
        i.author = author;
        i.name = name;
        // Servings are fixed at 4 and the creation date is stored as given; putting the item by id
        // replaces any item that has the same id.
        i.servings = 4;
        i.createdAt = createdAt;
        store().getItems().put(id, i);
        return i;
    }
}
