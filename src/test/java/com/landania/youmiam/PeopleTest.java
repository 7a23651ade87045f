/*
 * Exercises finding and following users from the explore tab. searchUsers opens the search screen,
 * types a query and idles past the search delay, so the results land in UsersFragment. The tests
 * then compare row texts and the follower counts kept in the store. The offline case points
 * LocalBackendInterceptor.SETTING at an address where no server answers and restores
 * server.getUrl() before the next tap. The Facebook test sets an account with
 * FacebookStandIn.setAccount before sign-in, then checks the Facebook id saved on the user in the
 * store.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookStandIn;
import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.UsersFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreHomeFragment;
import com.landania.youmiam.ui.fragment.explore.user.SearchUsersFragment;

import java.util.Arrays;
import java.util.HashSet;

import backend.Store;

import org.junit.Test;

/**
 * J17: people.
 */
public class PeopleTest extends AppTest {

    @Test
    public void userSearchFindsAUserFollowThenUnfollowChangesTheFollowerCount() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View users = searchUsers(home, "luc");
        assertEquals(Arrays.asList("lucas"), waitFor(() -> nonEmpty(texts(users, R.id.row_find_friend_tv))));

        // the follow button turns green while the server counts one follower more, then back
        Store.User lucas = store().userByName("lucas");
        TextView follow = row(withText(users, R.id.row_find_friend_tv, "lucas")).findViewById(R.id.follow_btn);
        // The green colour is resolved once and compared on each poll; green means followed and
        // grey means not followed.
        int green = home.getResources().getColor(R.color.ColorGreenFollow);
        click(follow);
        waitFor(() -> follow.getCurrentTextColor() == green);
        // The store is read only after the colour changed, and it must show one follower more,
        // then zero again after the second tap.
        assertEquals(1, followers(lucas));
        click(follow);
        waitFor(() -> follow.getCurrentTextColor() == home.getResources().getColor(R.color.ColorGrey));
        assertEquals(0, followers(lucas));
    }

    @Test
    public void aFollowThatFindsNoServerBringsTheButtonBackAndATapOnceItIsBackFollows() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View users = searchUsers(home, "luc");
        waitFor(() -> withText(users, R.id.row_find_friend_tv, "lucas"));
        TextView follow = row(withText(users, R.id.row_find_friend_tv, "lucas")).findViewById(R.id.follow_btn);

        // no server: the faded button comes back
        System.setProperty(LocalBackendInterceptor.SETTING, "http://localhost:9");
        click(follow);
        // The idle lets the failed request finish, then the poll on the clock waits for the faded
        // button to be back at full alpha.
        idleFor(400);
        waitOnClock(() -> follow.getAlpha() == 1f);
        // The server comes back before the second tap, so that tap alone makes the one follower
        // counted.
        System.setProperty(LocalBackendInterceptor.SETTING, server.getUrl());
        click(follow);
        waitFor(() -> followers(store().userByName("lucas")) == 1);
    }

    /** Opens the user search from the explore tab, types the text and gives back the results. */
    private View searchUsers(HomeActivity home, String text) {
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(fragment(home, ExploreHomeFragment.class).getView().findViewById(R.id.searchUsersButton));
        View search = fragment(home, SearchUsersFragment.class).getView();
        click(search.findViewById(R.id.ViewSearchClick));
        ((EditText) search.findViewById(R.id.EditTextSearch)).setText(text);
        // Two seconds cover the pause that search waits for after typing; the third test shows a
        // shorter pause does not search.
        idleFor(2000);
        return fragment(home, UsersFragment.class).getView();
    }

    @Test
    public void suggestedCookFollowedLeavesTheGridShortQueriesWaitAndSearchesAreKept() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(fragment(home, ExploreHomeFragment.class).getView().findViewById(R.id.searchUsersButton));
        View search = fragment(home, SearchUsersFragment.class).getView();
        assertEquals(new HashSet<>(Arrays.asList("lucas", "redaction")), waitFor(() -> nonEmpty(new HashSet<>(texts(search, R.id.TextViewName)))));
        click(row(withText(search, R.id.TextViewName, "lucas")).findViewById(R.id.ButtonFollow));
        waitFor(() -> store().userByName("marie").following.contains(store().userByName("lucas").id));
        // idleFor runs inside the poll so the clock moves between checks while the grid drops the
        // cook just followed.
        waitFor(() -> { idleFor(300); return texts(search, R.id.TextViewName).equals(Arrays.asList("redaction")); });

        // two letters do not search; three do, after a pause, and are kept in the recent searches
        click(search.findViewById(R.id.ViewSearchClick));
        EditText field = search.findViewById(R.id.EditTextSearch);
        // "ca" has only two letters, so even after two seconds nothing is searched.
        field.setText("ca");
        idleFor(2000);
        field.setText("cam");
        // One second after "cam" is too short a pause; typing "cami" restarts it, so "cami" is the
        // only query run and the only one kept in recent searches.
        idleFor(1000);
        field.setText("cami");
        idleFor(2000);
        View users = fragment(home, UsersFragment.class).getView();
        assertEquals(Arrays.asList("camille"), waitFor(() -> nonEmpty(texts(users, R.id.row_find_friend_tv))));
        // Tapping the tab again brings back the search home, whose recent searches list is then
        // read.
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(search.findViewById(R.id.ViewSearchClick));
        assertEquals(Arrays.asList("cami"), texts(search.findViewById(R.id.LayoutExploreRecentFragment), R.id.TextViewName));
    }

    @Test
    public void facebookBannerConnectsThenListsFacebookFriends() {
        FacebookStandIn.setAccount("1000002", "antoine@example.com", "Antoine", "Moreau");
        HomeActivity home = startSignedIn("chef_antoine", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(fragment(home, ExploreHomeFragment.class).getView().findViewById(R.id.searchUsersButton));
        View search = fragment(home, SearchUsersFragment.class).getView();
        waitFor(() -> search.findViewById(R.id.LinearLayoutFacebookNotConnected).isShown());
        click(search.findViewById(R.id.FacebookBanner));
        TextView friends = search.findViewById(R.id.TextViewFacebookNbFriends);
        // The text is read only once the view is shown, since the friend count appears after the
        // connection finishes.
        assertEquals("2 amis Facebook", waitFor(() -> friends.isShown() ? friends.getText().toString() : null));
        assertEquals("1000002", store().userByName("chef_antoine").facebookId);
        // Once connected, a second tap on the same banner opens the list of Facebook friends.
        click(search.findViewById(R.id.FacebookBanner));
        View users = fragment(home, UsersFragment.class).getView();
        assertEquals(new HashSet<>(Arrays.asList("marie", "camille")), waitFor(() -> nonEmpty(new HashSet<>(texts(users, R.id.row_find_friend_tv)))));
    }
}
