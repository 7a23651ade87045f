package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.landania.youmiam.ui.AppInvite.AppInviteFriendsFragment;
import com.landania.youmiam.ui.AppInvite.AppInviteShareFragment;
import com.landania.youmiam.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J29: the invited friends the server counts, and the invite link in the share sheet.
 */
public class InviteTest extends AppTest {

    @Test
    public void theInviteScreenShowsTheFriendsWhoSignedUpAndSharesTheLink() {
        // Granted at install on a phone, for the app declares it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        rememberLogin("marie");
        HomeActivity home = startApp(Find.link("appinvite_friends_list"), HomeActivity.class);
        View friends = fragment(home, AppInviteFriendsFragment.class).getView();
        idleFor(2000); try { Thread.sleep(1000); } catch (Exception e) { } idleFor(2000);
        for (android.widget.TextView t : Find.all(friends, android.widget.TextView.class)) System.out.println("DBG " + t.getText() + " shown=" + t.isShown());
        androidx.recyclerview.widget.RecyclerView l = Find.first(friends, androidx.recyclerview.widget.RecyclerView.class);
        System.out.println("DBG list " + l + " count=" + (l == null || l.getAdapter() == null ? -1 : l.getAdapter().getItemCount()) + " children=" + (l == null ? -1 : l.getChildCount()) + " shown=" + (l != null && l.isShown()) + " h=" + (l == null ? 0 : l.getHeight()));
        waitFor(() -> Find.text(friends, "lucas"));
        assertNotNull(Find.text(friends, "camille"));
        assertNotNull(Find.text(friends, home.getString(R.string.app_invite_many_friends_used_link_count_plural, 8)));

        click(Find.text(friends, home.getString(R.string.app_invite_share_link)));
        View share = fragment(home, AppInviteShareFragment.class).getView();
        click(share.findViewById(R.id.more));
        Intent chooser = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        System.out.println("INVITE TEXT " + text);
        assertTrue(text.startsWith(home.getString(R.string.invite_no_recipe_text)));
        assertTrue(text.contains("http"));
    }
}
