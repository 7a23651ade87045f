/*
 * Checks profile screens reached from feed cards and from the tab bar. authorProfile opens an
 * author's profile from the recommended feed and waits for the name to fill in. The tests then
 * check tab counters, the followers line and the store. The followers line is Spanned text with
 * clickable parts: usersOfLink finds the span under a given text, calls it directly and reads the
 * UsersFragment rows. Between links the test taps the profile tab again to get back to the own
 * profile.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.SettingsActivity;
import com.landania.youmiam.ui.fragment.UsersFragment;
import com.landania.youmiam.ui.fragment.Profile.PlaylistsProfileFragment;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Store;

import org.junit.Test;

/**
 * J21: profiles.
 */
public class ProfileTest extends FeedTest {

    @Test
    public void anotherCooksProfileFromAFeedCardCountsFollowAndTabsThenOwnNotebooks() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View profile = authorProfile(home, "Spaghetti carbonara");
        Store.User lucas = store().userByName("lucas");
        assertEquals("lucas", ((TextView) profile.findViewById(R.id.name_user)).getText().toString());
        // Both counters are read next to their tab titles, and both must show two items.
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(tabCount(profile, "RECETTES"), tabCount(profile, "MIAMS")));
        // With no followers the line reads the singular "abonné", which changes to the plural once
        // there are two.
        assertEquals("0 abonné | 2 abonnements", ((TextView) profile.findViewById(R.id.TextViewFollowersFollowings)).getText().toString());

        click(profile.findViewById(R.id.profil_picture_add));
        // The follow button on the profile picture is checked through the store, both as the
        // cook's follower count and as the signed-in user's following list.
        waitFor(() -> followers(lucas) == 1);
        assertTrue(store().userByName("marie").following.contains(lucas.id));

        // the miams tab lists the recipes the cook miamed, newest miam first
        tap(withText(profile, R.id.TabViewTextViewTitle, "MIAMS"));
        FeedObjectsFeedFragment miams = feed(home, FeedObjectsFeedFragment.class, Source.MIAMS);
        assertEquals(Arrays.asList("Cookies aux pépites de chocolat", "Quiche lorraine"), names(miams));

        // opened again, the profile shows the new follower
        click(home.findViewById(R.id.RelativeLayoutTabbarHome));
        View again = authorProfile(home, "Spaghetti carbonara");
        // The poll waits for a leading "1", because the line can still show the count from before
        // the follow until the profile reloads.
        assertEquals("1 abonné | 2 abonnements", waitFor(() -> {
            String t = ((TextView) again.findViewById(R.id.TextViewFollowersFollowings)).getText().toString();
            return t.startsWith("1") ? t : null;
        }));

        // own profile: the notebooks tab shows marie's notebooks
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        View own = fragment(home, ProfileFragment.class).getView();
        waitFor(() -> "marie".equals(((TextView) own.findViewById(R.id.name_user)).getText().toString()));
        tap(withText(own, R.id.TabViewTextViewTitle, "CARNETS"));
        View notebooks = fragment(home, PlaylistsProfileFragment.class).getView();
        // The expected names are all notebooks with owner id 1 in the store; containsAll lets the
        // grid show more than these.
        List<String> mine = store().getNotebooks().values().stream().filter(n -> n.owner == 1).map(n -> n.name).collect(Collectors.toList());
        assertTrue(waitFor(() -> texts(notebooks, R.id.grid_item_label).containsAll(mine)));
    }

    @Test
    public void ownProfileFollowerLinksOpenTheListsAndTheMenuOpensSettings() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        View own = fragment(home, ProfileFragment.class).getView();
        TextView links = own.findViewById(R.id.TextViewFollowersFollowings);
        assertEquals("2 abonnés | 2 abonnements", waitFor(() -> links.getText().length() > 0 ? links.getText().toString() : null));

        assertEquals(new HashSet<>(Arrays.asList("chef_antoine", "camille")), usersOfLink(home, links, "2 abonnements"));
        // Each link replaces the profile with a user list, so the profile tab is tapped again
        // before the next link and before using the toolbar.
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));
        assertEquals(new HashSet<>(Arrays.asList("lucas", "camille")), usersOfLink(home, links, "2 abonnés"));
        click(home.findViewById(R.id.RelativeLayoutTabbarProfil));

        ((Toolbar) own.findViewById(R.id.Toolbar)).getMenu().performIdentifierAction(R.id.MenuActionSettings, 0);
        next(SettingsActivity.class);
    }

    /** Taps the part of the followers line that reads the text; returns the users listed. */
    private Set<String> usersOfLink(HomeActivity home, TextView links, String text) {
        Spanned spanned = (Spanned) links.getText();
        // Only spans covering the first character of the text are clicked, so the other part of
        // the line is not triggered.
        int at = spanned.toString().indexOf(text);
        for (ClickableSpan span : spanned.getSpans(at, at + 1, ClickableSpan.class)) {
            span.onClick(links);
        }
        View users = fragment(home, UsersFragment.class).getView();
        return waitFor(() -> nonEmpty(new HashSet<>(texts(users, R.id.row_find_friend_tv))));
    }

    /** Taps the author of the recommended feed's card of that recipe; returns the profile shown. */
    private View authorProfile(HomeActivity home, String recipe) {
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        click(card(reco, recipe).findViewById(R.id.author_name));
        View profile = fragment(home, ProfileFragment.class).getView();
        // The profile fills in after a request, so the view is returned only once the name has
        // text.
        waitFor(() -> ((TextView) profile.findViewById(R.id.name_user)).getText().length() > 0);
        return profile;
    }

    /** The counter of the profile tab with that title. */
    private static String tabCount(View profile, String title) {
        // The counter is a sibling of the title inside the same tab view, so it is reached through
        // the title's parent.
        return ((TextView) ((View) withText(profile, R.id.TabViewTextViewTitle, title).getParent())
                .findViewById(R.id.TabViewTextViewCounter)).getText().toString();
    }
}
