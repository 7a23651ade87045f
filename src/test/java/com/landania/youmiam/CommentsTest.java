/*
 * Reaches a recipe's comments from the counter on the recipe page opened with openRecipe, then
 * drives the comment field. Typing an @ word swaps the comment list for a list of users, and
 * picking one rewrites only the word being typed; sending puts the comment on the server. Checks
 * read the server store (the newest comment, notifications) as well as the list, which texts reads
 * so that only shown rows count. The last test covers an empty field, which sends nothing, and a
 * blank one, which the server refuses and the app answers with an error dialog.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.CommentsFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;

import java.util.List;

import backend.Store;

import org.junit.Test;

/**
 * J15: the comments of a recipe: read them, post one with an @mention (GET comments/mobile,
 * search/user, PUT comment/mobile); the server holds it and the counts rise.
 */
public class CommentsTest extends RecipePageTest {

    @Test
    public void aCommentWithAMentionIsHeldByTheServerAndTheCountRises() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View page = openRecipe(home, "Mousse au chocolat");
        TextView count = page.findViewById(R.id.infos_bar).findViewById(R.id.TextViewComment);
        // The counter reads 2 before the post and must read 3 afterwards, checked again on the
        // recipe page after going back.
        assertEquals("2 commentaires", count.getText().toString());
        click(count);

        View screen = fragment(home, CommentsFragment.class).getView();
        View list = screen.findViewById(R.id.LinearLayoutListViewComments);
        // Each row's text starts with the author's name; nonEmpty keeps waitFor polling until the
        // comments have loaded.
        assertEquals(List.of("camille Trop bonne, merci chef !", "marie Je l'ai refaite ce week-end, un délice."),
                waitFor(() -> nonEmpty(texts(list, R.id.TextViewComment))));

        EditText field = screen.findViewById(R.id.EditTextComment);
        field.setText("Goûte-la @cam");
        View mentions = screen.findViewById(R.id.LayoutListViewTags);
        // While the text ends in an @ word, the comment list is hidden; picking a user shows it
        // again.
        assertEquals(View.GONE, list.getVisibility());
        tap(waitFor(() -> withText(mentions, R.id.row_find_friend_tv, "camille")));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Appended without a leading space: the expected stored text shows that the pick leaves a
        // space after the mention.
        field.getText().append("et dis-moi !");
        click(screen.findViewById(R.id.TextViewAddComment));

        // Polls until the newest stored comment belongs to item 104, the recipe opened above.
        Store.Comment posted = waitFor(() -> last(104));
        assertEquals(1L, posted.author);
        // The server keeps the mention encoded with the user's id 4 and name, while the list shows
        // it as @camille; author 1 is marie.
        assertEquals("Goûte-la @U:4-camille:U@ et dis-moi !", posted.text);
        // A mention also makes the server notify user 4 with kind mention_user.
        assertTrue(store().getNotifications().stream().anyMatch(n -> n.user == 4 && "mention_user".equals(n.kind)));
        waitFor(() -> texts(list, R.id.TextViewComment).size() == 3);
        assertEquals("marie Goûte-la @camille et dis-moi !", texts(list, R.id.TextViewComment).get(2));
        // The field is emptied once the post succeeds.
        assertEquals("", field.getText().toString());

        // A back key press leaves the comments screen; the recipe page's counter then shows the
        // new total without being reopened.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View back = fragment(home, RecipeFragment.class).getView();
        assertEquals("3 commentaires", ((TextView) back.findViewById(R.id.infos_bar).findViewById(R.id.TextViewComment)).getText().toString());
    }

    @Test
    public void pickingAMentionReplacesOnlyTheWordBeingTyped() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(openRecipe(home, "Mousse au chocolat").findViewById(R.id.infos_bar).findViewById(R.id.TextViewComment));
        View screen = fragment(home, CommentsFragment.class).getView();
        waitFor(() -> nonEmpty(texts(screen.findViewById(R.id.LinearLayoutListViewComments), R.id.TextViewComment)));

        ((EditText) screen.findViewById(R.id.EditTextComment)).setText("Salut @camping @cam");
        // Only the last @ word, @cam, is replaced, while @camping stays as typed; the comment is
        // sent right after the pick, so nothing follows the mention.
        tap(waitFor(() -> withText(screen.findViewById(R.id.LayoutListViewTags), R.id.row_find_friend_tv, "camille")));
        click(screen.findViewById(R.id.TextViewAddComment));

        assertEquals("Salut @camping @U:4-camille:U@", waitFor(() -> last(104)).text);
    }

    @Test
    public void anEmptyCommentIsNotSentAndABlankOneTheServerRefusesShowsTheError() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(openRecipe(home, "Crêpes").findViewById(R.id.infos_bar).findViewById(R.id.TextViewComment));
        CommentsFragment comments = fragment(home, CommentsFragment.class);
        View screen = comments.getView();
        // Crêpes has no comments, so the empty-list text shows that loading has finished.
        waitFor(() -> Find.text(screen, home.getString(R.string.comments_no_comment)));
        int before = store().getComments().size();

        click(screen.findViewById(R.id.TextViewAddComment));
        // settle lets any request go out and come back before counting, so a comment that had been
        // sent would be caught.
        settle();
        assertEquals(before, store().getComments().size());

        EditText field = screen.findViewById(R.id.EditTextComment);
        // Three spaces make the field non-empty, so the comment is sent, and the server refuses
        // it.
        field.setText("   ");
        click(screen.findViewById(R.id.TextViewAddComment));
        // The error dialog is looked up by its tag in the comments fragment's manager; its message
        // argument must be the default error string.
        AlertDialogFragment error = waitFor(() -> (AlertDialogFragment) comments.getFragmentManager().findFragmentByTag("AlertDialogFragment"));
        assertEquals(home.getString(R.string.alert_error_message_default), error.getArguments().getString("message"));
        assertEquals(before, store().getComments().size());
        // After the refusal the field stays enabled and the send button stays shown, so the user
        // can try again.
        assertTrue(field.isEnabled());
        assertTrue(screen.findViewById(R.id.TextViewAddComment).isShown());
    }

    /**
     * Returns the newest stored comment only if it belongs to that item, else null, so waitFor
     * keeps polling; with no comments at all get(-1) throws, which waitFor also treats as not
     * ready.
     */
    private Store.Comment last(long item) {
        List<Store.Comment> all = store().getComments();
        Store.Comment c = all.get(all.size() - 1);
        return c.item == item ? c : null;
    }
}
