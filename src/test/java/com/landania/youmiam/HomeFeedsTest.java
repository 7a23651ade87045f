/*
 * Checks the home screen's tabs and feeds for marie against what the test server answers to the
 * same requests, so every expected list is read from the server rather than written out. It covers
 * the recommended tab shown first, paging and pull to refresh on the social feed, the notebooks
 * tab, an empty social feed, a recreated home screen, and a link to the deliverables feed.
 * shownContainers checks that only one tab container is on screen at a time.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.EmptyStateFragment;
import com.landania.youmiam.ui.fragment.PlaylistsFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.FeedUtils.Source;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;

import java.util.List;

import backend.Store;

import org.junit.Test;

/**
 * J9: the home feeds (Social, Recommended, Playlists tabs), their paging and pull to refresh.
 */
public class HomeFeedsTest extends FeedTest {

    @Test
    public void homeOpensOnTheRecommendedFeedItsTabsShowTheirFeedsWhichPageAndRefresh() {
        // Thirty recipes by user 2, with ids 9010 to 9039, each one day later than the one before,
        // so that the social feed runs past one page of 25.
        for (int k = 10; k < 40; k++) {
            addRecipe(2, 9000 + k, "Recette du chef n°" + k, String.format("2026-03-%02dT10:00:00+0100", k - 9));
        }
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Index 1 is the middle tab, POUR TOI, which holds the recommended feed.
        assertEquals(1, pager.getCurrentItem());
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        // The expected names come from the server's own answer to the request the app makes,
        // passed through availableNames.
        List<String> expected = availableNames(serverAnswer("marie", "recommended/feed?page=1&limit=25"));
        assertEquals(expected, names(reco));
        assertEquals(expected.get(0), ((TextView) card(reco, expected.get(0)).findViewById(R.id.title)).getText().toString());

        // Social tab: the first page of 25, without the recipe for sale; scrolling to the end loads the second
        View tabs = home.findViewById(R.id.SlidingTabLayout);
        assertEquals(List.of("MON FIL", "POUR TOI", "CARNETS"), texts(tabs, R.id.TabViewTextView));
        tap(withText(tabs, R.id.TabViewTextView, "MON FIL"));
        FeedObjectsFeedFragment social = feed(home, FeedObjectsFeedFragment.class, Source.SOCIAL_FEED);
        List<String> page1 = availableNames(serverAnswer("marie", "social/feed?page=1&limit=25"));
        List<String> page2 = availableNames(serverAnswer("marie", "social/feed?page=2&limit=25"));
        assertEquals(page1, names(social));
        RecyclerView list = list(social);
        scrollToEnd(list);
        // The list must grow by exactly the size of the second page; a page loaded twice or
        // skipped breaks the equality.
        waitFor(() -> names(social).size() == page1.size() + page2.size());
        assertEquals(page2, names(social).subList(page1.size(), names(social).size()));
        // the recipe for sale that marie has not bought is left out
        assertTrue(nameList(serverAnswer("marie", "social/feed?page=2&limit=25")).contains("Paris-Brest du chef"));
        assertFalse(names(social).contains("Paris-Brest du chef"));
        // the third page is empty: the loader row goes and the list stays as it was
        scrollToEnd(list);
        // Counting adapter items rather than names shows that the loader row is gone: the count
        // must equal the two pages with nothing extra.
        waitFor(() -> list.getAdapter().getItemCount() == page1.size() + page2.size());
        assertEquals(page2, names(social).subList(page1.size(), names(social).size()));

        // Pull to refresh: the first page again, with the chef's new recipe on top
        addRecipe(2, 9100, "Galette des rois", "2026-04-01T10:00:00+0100");
        // Scrolls back to the top so the refreshed first page is what is laid out.
        list.scrollToPosition(0);
        idle();
        // what the swipe layout calls once pulled (its spinner animation, whose end calls it, does not run here)
        social.onRefresh();
        // The new recipe is the chef's latest, so it comes first in the refreshed page.
        waitFor(() -> names(social).get(0).equals("Galette des rois"));
        assertEquals(availableNames(serverAnswer("marie", "social/feed?page=1&limit=25")), names(social));

        // Notebooks tab
        tap(withText(tabs, R.id.TabViewTextView, "CARNETS"));
        PlaylistsFragment notebooks = feed(home, PlaylistsFragment.class, Source.PLAYLISTS);
        waitFor(() -> nonEmpty(texts(list(notebooks), R.id.title)));
        List<String> shown = texts(list(notebooks), R.id.title);
        // Only the rows that are laid out are compared, against the same number of names from the
        // start of the server's first page.
        assertEquals(availableNames(serverAnswer("marie", "playlists?page=1&limit=25")).subList(0, shown.size()), shown);
    }

    @Test
    public void anEmptySocialFeedShowsItsEmptyStateUntilAFollowedCookHasRecipes() {
        Store.User marie = store().userByName("marie");
        // With no one followed and item 116 unpublished, the social feed has nothing for marie, so
        // the empty state shows.
        marie.following.clear();
        store().getItems().get(116L).published = false;
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View tabs = home.findViewById(R.id.SlidingTabLayout);
        tap(withText(tabs, R.id.TabViewTextView, "MON FIL"));
        EmptyStateFragment empty = fragment(home, EmptyStateFragment.class);
        assertEquals(home.getString(R.string.empty_state_social_feed), ((TextView) empty.getView().findViewById(R.id.EmptyStateMessage)).getText().toString());

        // once marie follows a cook, coming back to the tab loads his recipes in place of the empty state
        marie.following.add(4L);
        tap(withText(tabs, R.id.TabViewTextView, "POUR TOI"));
        tap(withText(tabs, R.id.TabViewTextView, "MON FIL"));
        FeedObjectsFeedFragment social = feed(home, FeedObjectsFeedFragment.class, Source.SOCIAL_FEED);
        assertEquals(availableNames(serverAnswer("marie", "social/feed?page=1&limit=25")), names(social));
        assertFalse(empty.isAdded());
    }

    @Test
    public void aHomeTheSystemRecreatesShowsTheTabItShowedOnceAndTheOtherTabsStillWork() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        fragment(home, ExploreFragment.class);
        // After recreation exactly one container may show, and it must be the search tab's.
        HomeActivity again = recreate(home);
        settle();
        assertEquals(1, shownContainers(again));
        assertTrue(fragment(again, ExploreFragment.class).getView().isShown());
        // Going back to the home tab must show the recommended feed and hide the search container,
        // leaving one container visible.
        click(again.findViewById(R.id.RelativeLayoutTabbarHome));
        feed(again, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        assertEquals(1, shownContainers(again));
    }

    @Test
    public void theDeliverablesFeedShowsAgainWhenALinkOpensItAfterAnotherTab() {
        // The link starts the app on the deliverables feed instead of the recommended one.
        HomeActivity home = startSignedIn("marie", Find.link("deliverables_feed"), HomeActivity.class);
        feed(home, FeedObjectsFeedFragment.class, Source.DELIVERABLES_FEED);
        click(home.findViewById(R.id.RelativeLayoutTabbarHome));
        feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        // a notification's link, say
        DeeplinkUtils.deeplinkWithAction("deliverables_feed", null, home, null);
        feed(home, FeedObjectsFeedFragment.class, Source.DELIVERABLES_FEED);
        assertEquals(1, shownContainers(home));
    }

    /** How many tab containers show on the home screen. */
    private static long shownContainers(HomeActivity home) {
        // Looks only at the activity's top-level fragments: a ContainerFragment nested in another
        // fragment is not counted.
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContainerFragment && f.getView() != null && f.getView().isShown()).count();
    }
}
