/*
 * Drives the recipe page of seeded recipes through servings changes, checking after each change
 * that the shown quantities equal what the server sends for that count. This keeps the tests
 * independent of how the server scales. Counts change through the +/- buttons and through
 * NumberPickerDialogFragment, found on Home's fragment manager under its class's toString as tag.
 * The tests also cover the miam toggle and the miamers list, a recipe-random link for a tag, a
 * cancelled picker, and a refetch that fails, shows the default error and returns to the feed.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.dialog_fragment.NumberPicker.NumberPickerDialogFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.UsersFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import org.junit.Test;

/**
 * J12: the recipe page: opened from a feed card, servings changed with +/- and with the picker
 * (each change shows the quantities the server sends for that count), the miamers list, and a
 * recipe recommended for a tag.
 */
public class RecipeTest extends RecipePageTest {

    @Test
    public void servingsPlusMinusAndPickerShowTheServersQuantitiesAndMiamersAreListed() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View page = openRecipe(home, "Mousse au chocolat");
        TextView servings = page.findViewById(R.id.nb_servings);
        // Waiting on the quantities, not just the title, ensures the first fetch for 6 servings
        // has landed before any button is used.
        waitFor(() -> quantities(page).equals(serverQuantities(104, 6)));
        assertEquals("6", servings.getText().toString());

        click(page.findViewById(R.id.add_servings));
        // The wait also requires the count to be shown, so the refetch has settled before the
        // quantities are read.
        waitFor(() -> "7".equals(servings.getText().toString()) && servings.isShown());
        assertEquals(serverQuantities(104, 7), quantities(page));
        // Guards against quantities that do not change with servings, which would make the
        // previous equality prove nothing.
        assertNotEquals(serverQuantities(104, 6), quantities(page));

        click(page.findViewById(R.id.remove_servings));
        waitFor(() -> "6".equals(servings.getText().toString()) && servings.isShown());
        click(page.findViewById(R.id.remove_servings));
        waitFor(() -> "5".equals(servings.getText().toString()) && servings.isShown());
        assertEquals(serverQuantities(104, 5), quantities(page));

        click(servings);
        NumberPickerDialogFragment picker = waitFor(() -> (NumberPickerDialogFragment) home.getFragmentManager()
                .findFragmentByTag(NumberPickerDialogFragment.class.toString()));
        NumberPicker wheel = picker.getView().findViewById(R.id.number_picker);
        // The picker opens on the page's current count: 6, plus one, minus two, gives 5.
        assertEquals(5, wheel.getValue());
        wheel.setValue(12);
        click(picker.getView().findViewById(R.id.okButton));
        waitFor(() -> "12".equals(servings.getText().toString()) && servings.isShown());
        assertEquals(serverQuantities(104, 12), quantities(page));
        // A fixed sample at 12 servings, on top of the equality with the server.
        assertEquals("400 grammes", quantities(page).get("Chocolat noir"));

        // marie takes back her miam: the page's count follows
        TextView count = page.findViewById(R.id.TextViewMiams);
        assertEquals("2 miams", count.getText().toString());
        click(page.findViewById(R.id.LayoutMiam));
        waitFor(() -> "1 miam".equals(count.getText().toString()));
        click(count);
        View users = fragment(home, UsersFragment.class).getView();
        List<String> miamers = new ArrayList<>();
        // The expected list is built from the store after the miam was taken back, so marie is
        // absent and the order follows the store's user map.
        for (Store.User u : store().getUsers().values()) {
            if (u.miams.contains(104L)) {
                miamers.add(u.username);
            }
        }
        // The list must match the store's miamers in the same order, not just as a set.
        assertEquals(miamers, waitFor(() -> nonEmpty(texts(users, R.id.row_find_friend_tv))));
    }

    @Test
    public void aRecipeRecommendedForATagOpensFromItsLink() {
        // The link picks a recipe for the tag, so the test does not know which one; the shown item
        // is looked up in the store by its title.
        HomeActivity home = startSignedIn("marie", Find.link("recipe-random/Chocolat"), HomeActivity.class);
        View page = fragment(home, RecipeFragment.class).getView();
        TextView title = page.findViewById(R.id.title);
        String name = waitFor(() -> title.getText().length() > 0 ? title.getText().toString() : null);
        Store.Item shown = null;
        for (Store.Item i : store().getItems().values()) {
            // This keeps the last item with that name; if none matches, shown stays null and the
            // next line throws NullPointerException.
            shown = i.name.equals(name) ? i : shown;
        }
        assertTrue(shown.tags.contains(28L));
        Store.Item recipe = shown;
        // The comparison uses the item's own servings, because nothing here changes the count.
        waitFor(() -> quantities(page).equals(serverQuantities(recipe.id, recipe.servings)));
    }

    @Test
    public void pickerCancelKeepsTheServingsAndAFailedRefetchShowsTheErrorThenGoesBack() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View page = openRecipe(home, "Crêpes");
        TextView servings = page.findViewById(R.id.nb_servings);
        waitFor(() -> quantities(page).equals(serverQuantities(105, 4)));
        click(servings);
        NumberPickerDialogFragment picker = waitFor(() -> (NumberPickerDialogFragment) home.getFragmentManager()
                .findFragmentByTag(NumberPickerDialogFragment.class.toString()));
        ((NumberPicker) picker.getView().findViewById(R.id.number_picker)).setValue(9);
        click(picker.getView().findViewById(R.id.cancelButton));
        // settle lets any work started by the cancel finish, so the unchanged "4" is not read too
        // early.
        settle();
        assertEquals("4", servings.getText().toString());
        assertEquals(serverQuantities(105, 4), quantities(page));

        // the recipe is gone from the server when the servings change
        RecipeFragment recipe = fragment(home, RecipeFragment.class);
        // Unpublishing the item in the store makes the refetch triggered by the next servings
        // change fail.
        store().getItems().get(105L).published = false;
        click(page.findViewById(R.id.add_servings));
        // The error appears as the recipe fragment's first child fragment, and its message
        // argument must be the default error string.
        AlertDialogFragment error = waitFor(() -> (AlertDialogFragment) recipe.getChildFragmentManager().getFragments().get(0));
        assertEquals(home.getString(R.string.alert_error_message_default), error.getArguments().getString("message"));
        ((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button removes the recipe fragment, which leaves the recommended feed
        // visible.
        waitFor(() -> !recipe.isAdded());
        assertTrue(feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED).isVisible());
    }
}
