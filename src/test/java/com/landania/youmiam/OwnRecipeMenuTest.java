/*
 * Covers the "more" menu that only the owner sees on recipe cards. One test adds a recipe to the
 * store, opens the own profile feed, and unpublishes the new recipe through the menu and its
 * confirmation dialog. It then waits for both the store's published flag and the feed to change.
 * The other test checks that the button is hidden on other cooks' cards, and that a refused
 * unpublish keeps the card and shows an error toast. The menu helper asserts the button is visible
 * before tapping, so every use of it also checks that the card belongs to the user.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J26's entry: the "more" menu of an own recipe's card on the profile: unpublish (DELETE
 * unpublish/recipe/{id}) takes the card off the feed; its edit row is CreateRecipeTest's.
 */
public class OwnRecipeMenuTest extends FeedTest {

    @Test
    public void theMoreMenuOfAnOwnRecipeUnpublishesIt() {
        // Added before sign-in, so the profile feed's first load already lists it; the assertion
        // expects it ahead of the seeded recipe.
        addRecipe(1, 9200, "Tarte au citron", "2026-03-01T10:00:00+0100");
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        FeedObjectsFeedFragment mine = feed(home, FeedObjectsFeedFragment.class, Source.USER);
        assertEquals(List.of("Tarte au citron", "Clafoutis aux cerises"), names(mine));

        menu(card(mine, "Tarte au citron"), R.id.delete_view);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The server side is awaited first; the feed is expected to drop the card only after that.
        waitFor(() -> !store().getItems().get(9200L).published);
        waitFor(() -> names(mine).equals(List.of("Clafoutis aux cerises")));
    }

    @Test
    public void theMoreMenuIsOnlyOnOwnRecipesOfTheProfileAndARefusedUnpublishKeepsTheCard() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        FeedObjectView other = card(reco, names(reco).get(0));
        assertEquals(View.GONE, other.findViewById(R.id.more_button).getVisibility());
        // the chef's profile, from his name on a card: no menu on his recipes
        click(other.findViewById(R.id.author_name));
        FeedObjectsFeedFragment chefs = feed(home, FeedObjectsFeedFragment.class, Source.USER);
        assertEquals(View.GONE, card(chefs, names(chefs).get(0)).findViewById(R.id.more_button).getVisibility());

        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        // The poll returns the fragment only when it lists the user's own recipe. The USER feed
        // found just after the tab tap can still be the chef's profile opened before.
        FeedObjectsFeedFragment mine = waitFor(() -> {
            FeedObjectsFeedFragment f = feed(home, FeedObjectsFeedFragment.class, Source.USER);
            return names(f).equals(List.of("Clafoutis aux cerises")) ? f : null;
        });
        // The recipe's item is removed from the store before confirming, so the unpublish request
        // is refused and the error path runs.
        store().getItems().remove(116L);
        menu(card(mine, "Clafoutis aux cerises"), R.id.delete_view);
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> home.getString(R.string.recipe_delete_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Clafoutis aux cerises"), names(mine));
    }

    /** Opens the card's "more" menu and taps one of its rows. */
    private void menu(FeedObjectView card, int row) {
        View more = card.findViewById(R.id.more_button);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        // The menu's rows are in the latest dialog opened by the tap on the "more" button.
        click(ShadowDialog.getLatestDialog().findViewById(row));
    }
}
