/*
 * Follows the invite flow end to end. It opens the friends list through a scheme link, presses the
 * share screen's More button, and checks the analytics event and the share chooser it produces. It
 * then starts the app afresh from the shared link to check the referral data the link carries.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.landania.youmiam.ui.AppInvite.AppInviteFriendsFragment;
import com.landania.youmiam.ui.AppInvite.AppInviteShareFragment;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.util.Branch.ReferralHelper;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J29: the invited friends the server counts, and the invite link in the share sheet.
 */
public class InviteTest extends AppTest {

    @Test
    public void theInviteScreenShowsTheFriendsWhoSignedUpAndSharesTheLink() {
        HomeActivity home = startSignedIn("marie", Find.link("appinvite_friends_list"), HomeActivity.class);
        View friends = fragment(home, AppInviteFriendsFragment.class).getView();
        // Waits until the friends list has arrived from the server before checking the other rows.
        waitOnClock(() -> Find.text(friends, "lucas"));
        assertNotNull(Find.text(friends, "camille"));
        assertNotNull(Find.text(friends, home.getString(R.string.app_invite_many_friends_used_link_count_plural, 8)));

        click(Find.text(friends, home.getString(R.string.app_invite_share_link)));
        View share = fragment(home, AppInviteShareFragment.class).getView();
        click(share.findViewById(R.id.more));
        Store.Event shared = waitOnClock(() -> store().getTrackedEvents("track").stream()
                .filter(e -> e.body.get("name").getAsString().equals("Invite - Shared link")).findFirst().orElse(null));
        assertEquals("More", shared.body.getAsJsonObject("properties").get("Invite_type").getAsString());
        Intent chooser = waitOnClock(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The chooser wraps the real share intent. The link is the last line of its text, so
        // everything after the last newline is taken; with no newline, lastIndexOf gives -1 and
        // the whole text is used.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.lastIndexOf('\n') + 1);
        assertTrue(link.startsWith("https://link.cookbook.example/"));

        // A friend's start of the app from the link gets the referral it carries
        leaveApp();
        startApp(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), HomeActivity.class);
        assertEquals("referral", ReferralHelper.getInstance().getBranchCampaign());
        assertEquals("1", ReferralHelper.getInstance().getBranchTag());
    }
}
