/*
 * Works through notebook pages. It follows a notebook from the notebooks tab and renames and
 * deletes the user's own notebooks from the profile. It also checks the refusals on that path: a
 * blank name, an unsaved edit dropped on back, and a followed notebook that opens read only. Every
 * action is checked against the server store. The toolbar menu is driven by item id, so the
 * helpers wait for each item to exist before performing it.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.PlaylistFragment;
import com.landania.youmiam.ui.fragment.PlaylistsFragment;
import com.landania.youmiam.ui.fragment.Profile.PlaylistProfileFragment;
import com.landania.youmiam.ui.fragment.Profile.PlaylistsProfileFragment;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.util.FeedUtils.Source;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J22: notebook pages.
 */
public class NotebookPageTest extends FeedTest {

    @Test
    public void followANotebookThenRenameAnOwnNotebookAndDeleteAnother() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        tap(withText(home.findViewById(R.id.SlidingTabLayout), R.id.TabViewTextView, "CARNETS"));
        RecyclerView notebooks = list(feed(home, PlaylistsFragment.class, Source.PLAYLISTS));
        // The notebooks list is a RecyclerView, so the row may not exist until it is scrolled into
        // view; scrollTo keeps scrolling until it does.
        tap(scrollTo(notebooks, R.id.title, "Healthy"));
        View page = fragment(home, PlaylistFragment.class).getView();
        TextView follow = page.findViewById(R.id.followButton);
        waitFor(() -> "Suivre".equals(follow.getText().toString()));
        click(follow);
        Store.Notebook healthy = store().getNotebooks().get(505L);
        waitFor(() -> "Abonné".equals(follow.getText().toString()));
        assertTrue(healthy.followers.contains(1L));
        // One follower reads singular; the later "2 abonnés" check shows the plural.
        assertEquals("1 abonné", ((TextView) page.findViewById(R.id.followersTextView)).getText().toString());

        // own notebooks, from the own profile: rename one, delete another
        View own = ownNotebook(home, "Apéro entre amis");
        menu(own, R.id.MenuEdit);
        ((EditText) own.findViewById(R.id.EditTextTitle)).setText("Apéro du vendredi");
        menu(own, R.id.MenuDone);
        // saved, the page leaves the edit mode
        waitFor(() -> ((Toolbar) own.findViewById(R.id.Toolbar)).getMenu().findItem(R.id.MenuEdit) != null);
        assertEquals("Apéro du vendredi", store().getNotebooks().get(502L).name);

        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        View other = ownNotebook(home, "Mes desserts préférés");
        menu(other, R.id.MenuEdit);
        // Edit mode is entered before delete, and the confirmation dialog's positive button is
        // pressed directly.
        menu(other, R.id.MenuDelete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !store().getNotebooks().containsKey(501L));
        // Deleting 501 leaves the renamed 502 untouched.
        assertEquals("Apéro du vendredi", store().getNotebooks().get(502L).name);
        // After the delete, the page closes and the profile is resumed.
        waitFor(() -> fragment(home, ProfileFragment.class).isResumed());
    }

    @Test
    public void blankNameRefusedUnsavedEditDroppedAndAFollowedNotebookOpensReadOnly() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View own = ownNotebook(home, "Apéro entre amis");
        menu(own, R.id.MenuEdit);
        EditText title = own.findViewById(R.id.EditTextTitle);
        title.setText(" ");
        menu(own, R.id.MenuDone);
        // The blank name brings up an alert fragment. Dismissing it must leave the title still
        // editable and the store unchanged.
        fragment(home, AlertDialogFragment.class).dismiss();
        assertTrue(title.isEnabled());
        assertEquals("Apéro entre amis", store().getNotebooks().get(502L).name);

        // back from an edit not saved, and not saving leaves the page with the name unchanged
        title.setText("Nouveau nom");
        // Back with an unsaved edit raises a dialog. Its negative button leaves without saving,
        // which returns to the profile's notebooks grid.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> fragment(home, PlaylistsProfileFragment.class).isResumed());
        assertEquals("Apéro entre amis", store().getNotebooks().get(502L).name);

        // the chef's notebook that marie follows opens as a page she can only follow or unfollow
        tap(notebookCell(home, "Les classiques du chef"));
        View page = fragment(home, PlaylistFragment.class).getView();
        TextView follow = page.findViewById(R.id.followButton);
        waitFor(() -> "Abonné".equals(follow.getText().toString()));
        // Two followers before the tap and one after, so unfollowing removes exactly this user.
        assertEquals("2 abonnés", ((TextView) page.findViewById(R.id.followersTextView)).getText().toString());
        click(follow);
        waitFor(() -> "Suivre".equals(follow.getText().toString()));
        assertFalse(store().getNotebooks().get(503L).followers.contains(1L));
        assertEquals("1 abonné", ((TextView) page.findViewById(R.id.followersTextView)).getText().toString());
    }

    /** Opens the own profile's notebooks tab and taps the notebook; returns its page once loaded. */
    private View ownNotebook(HomeActivity home, String name) {
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        View profile = fragment(home, ProfileFragment.class).getView();
        // The tab title is polled because the profile builds its tabs once its data arrives.
        tap(waitFor(() -> withText(profile, R.id.TabViewTextViewTitle, "CARNETS")));
        tap(notebookCell(home, name));
        View page = fragment(home, PlaylistProfileFragment.class).getView();
        // The page counts as loaded once its title field holds the notebook's name.
        waitFor(() -> name.equals(((EditText) page.findViewById(R.id.EditTextTitle)).getText().toString()));
        return page;
    }

    /** The notebook's cell in the profile's notebooks grid on screen (the profile rebuilds its pages as its data comes). */
    private View notebookCell(HomeActivity home, String name) {
        // The fragment is looked up on each poll, so a rebuilt grid is found afresh instead of a
        // stale view.
        return waitFor(() -> withText(fragment(home, PlaylistsProfileFragment.class).getView(), R.id.grid_item_label, name));
    }

    /** Taps the toolbar's menu item. */
    private void menu(View page, int item) {
        Toolbar toolbar = page.findViewById(R.id.Toolbar);
        // Menu items come and go as the page changes mode, so the item is polled before it is
        // performed; idle then lets its action run.
        assertTrue(waitFor(() -> toolbar.getMenu().findItem(item) != null));
        toolbar.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Scrolls the list until a row shows the text; returns that text view. */
    private TextView scrollTo(RecyclerView list, int id, String text) {
        return waitFor(() -> {
            TextView v = withText(list, id, text);
            // Scrolls only when no row shows the text yet, half the list's height at a time so no
            // row is skipped between polls; the null return keeps waitFor polling.
            if (v == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return v;
        });
    }
}
