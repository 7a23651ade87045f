/*
 * Adds feed recipes to notebooks through the remiam popup and checks the server store after each
 * step. openPopup taps a card and waits for the popup to lay out every notebook row. pick then
 * clicks a row by its label, which either adds the recipe at once or opens the new notebook form.
 * notInMariesNotebooks supplies recipes that are in neither notebook 501 nor 502, so every add is
 * a real change.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.NewPlaylistPopupFragment;
import com.landania.youmiam.ui.dialog_fragment.PlaylistsPopupFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import org.junit.Test;

/**
 * J11: a recipe into a notebook from its feed card: the remiam popup lists the user's notebooks
 * (PUT playlist/item), or makes a new one (PUT playlist); tapped again, the button unremiams.
 */
public class NotebookFromRecipeTest extends FeedTest {

    @Test
    public void remiamPutsTheRecipeInAChosenNotebookOrInANewOneMadeFromThePopup() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        List<Store.Item> recipes = notInMariesNotebooks(reco);

        Store.Item first = recipes.get(0);
        FeedObjectView card = card(reco, first.name);
        // The add count as shown before, kept so the expected text can be computed and later
        // compared.
        String adds = ((TextView) card.findViewById(R.id.TextViewAdd)).getText().toString();
        PlaylistsPopupFragment popup = openPopup(home, card, first);
        // The two existing notebooks come first, in that order, then the row that opens the form.
        assertEquals(List.of("Mes desserts préférés", "Apéro entre amis", "Nouveau carnet"), texts(popup.getView(), R.id.text));
        pick(popup, "Apéro entre amis");
        // Notebook 502 is the one picked by its label, so its items gain the recipe.
        waitFor(() -> store().getNotebooks().get(502L).items.contains(first.id));
        waitFor(() -> !popup.isAdded());
        assertEquals(home.getColor(R.color.color_red), ((TextView) card.findViewById(R.id.TextViewRemiam)).getCurrentTextColor());
        // Expected text: the old number plus one, plural unless the old count was 0. For example,
        // "0 ajout" becomes "1 ajout" and "3 ajouts" becomes "4 ajouts".
        assertEquals((Integer.parseInt(adds.split(" ")[0]) + 1) + " ajout" + (adds.startsWith("0") ? "" : "s"),
                ((TextView) card.findViewById(R.id.TextViewAdd)).getText().toString());
        // tapped again, the button takes it out of her notebooks
        click(card.findViewById(R.id.LayoutRemiam));
        waitFor(() -> !store().getNotebooks().get(502L).items.contains(first.id));
        // Unremiam brings the count back to the exact text it had before the add.
        waitFor(() -> adds.equals(((TextView) card.findViewById(R.id.TextViewAdd)).getText().toString()));
        assertEquals(home.getColor(R.color.color_grey), ((TextView) card.findViewById(R.id.TextViewRemiam)).getCurrentTextColor());

        Store.Item second = recipes.get(1);
        PlaylistsPopupFragment popup2 = openPopup(home, card(reco, second.name), second);
        pick(popup2, "Nouveau carnet");
        NewPlaylistPopupFragment form = fragment(home, NewPlaylistPopupFragment.class);
        ((EditText) form.getView().findViewById(R.id.notebook_title_edittext)).setText("Dimanche en famille");
        ((EditText) form.getView().findViewById(R.id.notebook_description_edittext)).setText("Les plats du week-end");
        click(form.getView().findViewById(R.id.submit_button));
        // The form sends its own request, so the new notebook is found by its title once the store
        // has it.
        Store.Notebook made = waitFor(() -> notebookNamed("Dimanche en famille"));
        assertEquals(1L, made.owner);
        assertEquals("Les plats du week-end", made.description);
        // A notebook made from the popup holds only the recipe the popup was opened for.
        assertEquals(List.of(second.id), made.items);
        waitFor(() -> !form.isAdded() && !popup2.isAdded());
    }

    @Test
    public void aBlankNotebookNameIsRefusedAndTheFormStaysOpen() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        Store.Item recipe = notInMariesNotebooks(reco).get(0);
        pick(openPopup(home, card(reco, recipe.name), recipe), "Nouveau carnet");
        NewPlaylistPopupFragment form = fragment(home, NewPlaylistPopupFragment.class);
        // Notebook count before the submit, used to show that no notebook was created.
        int notebooks = store().getNotebooks().size();
        ((EditText) form.getView().findViewById(R.id.notebook_title_edittext)).setText("   ");
        click(form.getView().findViewById(R.id.submit_button));
        // settle lets any request finish, so an unchanged count is not just an early read.
        settle();
        assertEquals(notebooks, store().getNotebooks().size());
        assertTrue(form.isAdded());
        assertNotInNotebooks(recipe);
    }

    /** Taps the card's remiam button: the popup about that recipe, once it lists marie's notebooks. */
    private PlaylistsPopupFragment openPopup(HomeActivity home, FeedObjectView card, Store.Item recipe) {
        click(card.findViewById(R.id.LayoutRemiam));
        PlaylistsPopupFragment popup = fragment(home, PlaylistsPopupFragment.class);
        assertEquals(recipe.name, ((TextView) popup.getView().findViewById(R.id.recipe_title)).getText().toString());
        ListView rows = popup.getView().findViewById(R.id.list);
        // Waits until the list has rows and every row is laid out as a child, because pick looks
        // for rows among the children.
        waitFor(() -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        return popup;
    }

    /** Taps the popup's row of that notebook. */
    private void pick(PlaylistsPopupFragment popup, String name) {
        ListView rows = popup.getView().findViewById(R.id.list);
        View row = withText(rows, R.id.text, name);
        // withText returns the label inside a row. Climbing parents reaches the row that is a
        // direct child of the list, whose child index is the position performItemClick needs.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        int position = rows.indexOfChild(row);
        rows.performItemClick(row, position, position);
        idle();
    }

    private List<Store.Item> notInMariesNotebooks(FeedObjectsFeedFragment feed) {
        List<Store.Item> out = new ArrayList<>();
        for (String name : names(feed)) {
            for (Store.Item i : store().getItems().values()) {
                // Items are matched to feed names and kept only when in neither notebook 501 nor
                // 502; a name shared by several items adds each of them.
                if (i.name.equals(name) && !store().getNotebooks().get(501L).items.contains(i.id)
                        && !store().getNotebooks().get(502L).items.contains(i.id)) {
                    out.add(i);
                }
            }
        }
        return out;
    }

    private void assertNotInNotebooks(Store.Item recipe) {
        for (Store.Notebook n : store().getNotebooks().values()) {
            assertFalse(n.owner == 1 && n.items.contains(recipe.id));
        }
    }

    private Store.Notebook notebookNamed(String name) {
        for (Store.Notebook n : store().getNotebooks().values()) {
            if (name.equals(n.name)) {
                return n;
            }
        }
        return null;
    }
}
