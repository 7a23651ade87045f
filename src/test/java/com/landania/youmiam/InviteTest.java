package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.landania.youmiam.ui.AppInvite.AppInviteFriendsFragment;
import com.landania.youmiam.ui.AppInvite.AppInviteShareFragment;
import com.landania.youmiam.ui.activity.HomeActivity;

import backend.Store;

import org.junit.Test;

/**
 * J29: the invited friends the server counts, and the share screen of the invite link. (The link
 * itself comes from the Branch SDK, which has no key here and gives none.)
 */
public class InviteTest extends AppTest {

    @Test
    public void theInviteScreenShowsTheFriendsWhoSignedUpAndOpensTheShareScreen() {
        rememberLogin("marie");
        HomeActivity home = startApp(Find.link("appinvite_friends_list"), HomeActivity.class);
        View friends = fragment(home, AppInviteFriendsFragment.class).getView();
        Find.await(() -> Find.text(friends, "lucas"));
        assertNotNull(Find.text(friends, "camille"));
        assertNotNull(Find.text(friends, home.getString(R.string.app_invite_many_friends_used_link_count_plural, 8)));

        click(Find.text(friends, home.getString(R.string.app_invite_share_link)));
        View share = fragment(home, AppInviteShareFragment.class).getView();
        click(share.findViewById(R.id.more));
        Store.Event shared = Find.await(() -> store().getTrackedEvents("track").stream()
                .filter(e -> e.body.get("name").getAsString().equals("Invite - Shared link")).findFirst().orElse(null));
        assertEquals("More", shared.body.getAsJsonObject("properties").get("Invite_type").getAsString());
    }
}
