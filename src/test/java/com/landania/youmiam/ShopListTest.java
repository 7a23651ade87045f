/*
 * Exercises the shopping list from feed cards and from ShopListActivity, checking three sources
 * against each other. serverList gives the backend store's list for user 1 in the store's order,
 * databaseList gives the local database's recipe ids sorted, and rows gives the local ingredient
 * rows with a given name. marie starts with 102 and 103 listed. In these tests a swipe with true
 * checks an ingredient off and a swipe with false deletes the row. waitOnClock follows each swipe
 * so the swipe's delayed work runs.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.ShopListActivity;
import com.landania.youmiam.ui.activity.ShopListIngredientsActivity;
import com.landania.youmiam.ui.fragment.HomeFragment;
import com.landania.youmiam.ui.fragment.ShopListIngredientsFragment;
import com.landania.youmiam.ui.fragment.ShopListRecipesFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J23: the shopping list.
 */
public class ShopListTest extends FeedTest {

    private FeedObjectsFeedFragment homeFeed(HomeActivity home) {
        return feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
    }

    private List<Long> serverList() {
        List<Long> ids = new ArrayList<>();
        // User 1's entries in the store's order, so new additions appear after the seeded ones.
        for (Store.ShopEntry e : store().getShoppingList(1)) {
            ids.add(e.item);
        }
        return ids;
    }

    private List<Long> databaseList() {
        List<Long> ids = new ArrayList<>();
        for (Recipe r : Application.getDatabaseManager().getShopListRecipeDao().findAll()) {
            ids.add(r.getRemoteId());
        }
        // Sorting removes any dependence on the database's row order.
        ids.sort(null);
        return ids;
    }

    /**
     * One ingredient can have several database rows, one per recipe that uses it, even when the
     * list shows a single merged row.
     */
    private List<Ingredient> rows(String name) {
        List<Ingredient> rows = new ArrayList<>();
        for (Ingredient i : Application.getDatabaseManager().getShopListIngredientDao().findAll()) {
            if (i.getName().equals(name)) {
                rows.add(i);
            }
        }
        return rows;
    }

    @Test
    public void addTwoRecipesFromTheirCardsCheckOffAnIngredientAndDeleteARecipe() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        FeedObjectsFeedFragment feed = homeFeed(home);
        String[] added = {"Tarte aux pommes", "Crêpes"};
        for (int i = 0; i < added.length; i++) {
            click(card(feed, added[i]).findViewById(R.id.LayoutShopList));
            int n = i;
            // The list starts with 2 recipes, so after the add at index i it holds 3 + i: 3, then
            // 4.
            waitFor(() -> serverList().size() == 3 + n);
            AlertDialog done = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing() ? ShadowAlertDialog.getLatestAlertDialog() : null);
            shadowOf(done).clickOnItem(i == 0 ? 1 : 0); // later, then: go to the shopping list
            idle();
        }
        // The added recipes follow the seeded 102 and 103 in order: Tarte aux pommes as 101, then
        // Crêpes as 105.
        assertEquals(Arrays.asList(102L, 103L, 101L, 105L), serverList());

        ShopListActivity shop = next(ShopListActivity.class);
        ListView recipes = fragment(shop, ShopListRecipesFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> recipes.getChildCount() == 4);
        // The screen lists titles alphabetically, while databaseList is sorted by id.
        assertEquals(Arrays.asList("Crêpes", "Quiche lorraine", "Ratatouille", "Tarte aux pommes"), texts(recipes, R.id.title));
        assertEquals(Arrays.asList(101L, 102L, 103L, 105L), databaseList());

        // each recipe shows its ingredients
        recipes.performItemClick(recipes.getChildAt(0), 0, 0);
        ShopListIngredientsActivity crepes = next(ShopListIngredientsActivity.class);
        ListView ofCrepes = fragment(crepes, ShopListIngredientsFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> ofCrepes.getChildCount() == 5);
        assertEquals(Arrays.asList("Beurre", "Farine", "Lait", "Sucre", "Œufs"), texts(ofCrepes, R.id.name));
        // "+" steps from the recipe's 4 servings
        TextView servings = crepes.findViewById(R.id.nb_servings);
        click(crepes.findViewById(R.id.add_servings));
        // One "+" takes the count from Crêpes' 4 servings to 5.
        waitFor(() -> "5".equals(servings.getText().toString()));
        crepes.finish();

        // the whole list holds the new recipes' ingredients; the butter of two recipes is checked
        // off and their shortcrust pastry deleted, each on one merged row
        click(shop.findViewById(R.id.TextViewShopListTabIngredients));
        SwipeListView all = fragment(shop, ShopListIngredientsFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> all.getChildCount() > 0);
        List<String> names = texts(all, R.id.name);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Pâte brisée", "Pommes", "Beurre", "Sucre", "Farine", "Œufs", "Lait")));
        // names is captured before the swipe; a checked-off row moves to the end, hence the index
        // names.size() - 1.
        all.swipe(names.indexOf("Beurre"), true);
        waitOnClock(() -> "Beurre".equals(texts(all, R.id.name).get(names.size() - 1)));
        // Two recipes use butter, so there are two rows, and swiping the one merged row must mark
        // both as done.
        waitFor(() -> rows("Beurre").size() == 2 && rows("Beurre").stream().allMatch(Ingredient::isDoneInShopList));
        all.swipe(texts(all, R.id.name).indexOf("Pâte brisée"), false);
        // Deleting the merged row removes every database row with that name.
        waitOnClock(() -> rows("Pâte brisée").isEmpty());
        click(shop.findViewById(R.id.TextViewShopListTabRecipes));
        ListView again = fragment(shop, ShopListRecipesFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> again.getChildCount() == 4);

        // the tarte is deleted: the server and the database agree
        ((SwipeListView) again).swipe(3, false);
        waitOnClock(() -> serverList().size() == 3);
        assertEquals(Arrays.asList(102L, 103L, 105L), serverList());
        waitFor(() -> databaseList().equals(Arrays.asList(102L, 103L, 105L)));
        assertEquals(Arrays.asList("Crêpes", "Quiche lorraine", "Ratatouille"), texts(again, R.id.title));
        // The delivery button stays visible with three recipes left.
        assertTrue(shop.findViewById(R.id.deliveryButton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void twoIngredientsCheckedOffInQuickSuccessionAreBothSavedAsDone() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        Toolbar toolbar = fragment(home, HomeFragment.class).getView().findViewById(R.id.Toolbar);
        // The wait returns once the toolbar menu has the shopping-list item, which does not exist
        // right after the start.
        waitFor(() -> toolbar.getMenu().findItem(R.id.MenuActionShopList));
        toolbar.getMenu().performIdentifierAction(R.id.MenuActionShopList, 0);
        ShopListActivity shop = next(ShopListActivity.class);
        click(shop.findViewById(R.id.TextViewShopListTabIngredients));
        SwipeListView all = fragment(shop, ShopListIngredientsFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> all.getChildCount() > 1);
        List<String> names = texts(all, R.id.name);
        // the second is swiped once the first one's row is closed, before the list is sorted again
        all.swipe(0, true);
        // 300 ms lets the first swiped row close before the second swipe, which is the timing the
        // comment above describes.
        idleFor(300);
        all.swipe(1, true);
        // Both names' rows must end up done, so the second save must not undo the first.
        waitOnClock(() -> rows(names.get(0)).stream().allMatch(Ingredient::isDoneInShopList)
                && rows(names.get(1)).stream().allMatch(Ingredient::isDoneInShopList));
    }

    @Test
    public void theCardButtonOfARecipeAlreadyListedTakesItOff() {
        // A later start: on the device's first one, the login wipes the database while the
        // open-app answer sent meanwhile may be read (and then fails); on a later start the login's
        // own answer lists the recipes before the feed asks for its cards.
        startSignedIn("marie", HomeActivity.class);
        leaveApp();
        HomeActivity home = startApp(null, HomeActivity.class);
        // The second start's login answer has already filled the database with the two seeded
        // recipes.
        assertEquals(Arrays.asList(102L, 103L), databaseList());
        click(card(homeFeed(home), "Quiche lorraine").findViewById(R.id.LayoutShopList));
        // Tapping the card of the already-listed Quiche lorraine removes 102, leaving only 103 on
        // the server and then in the database.
        waitFor(() -> serverList().equals(Arrays.asList(103L)));
        waitFor(() -> databaseList().equals(Arrays.asList(103L)));
    }
}
