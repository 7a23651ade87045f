/*
 * Drives the explore tab and recipe search in HomeActivity. The explore home's shortcuts and
 * search field lead to the results fragment, the filter dialog sorts or narrows those results, and
 * the autocomplete fragment lists suggestions and recent searches. openExplore waits for the
 * results' first load before any search, so that a late first answer cannot replace what a test
 * asked for. shows polls the results until their recipe names match, comparing as a set or as an
 * ordered list. search types a query from the results screen. The tall-screen qualifier lets every
 * result row be laid out, so texts can read all of them.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.dialog_fragment.filter.FilterDialog;
import com.landania.youmiam.ui.fragment.explore.AutocompleteFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreHomeFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreResultsFragment;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * J16: explore and recipe search (on a tall screen, so that every result row is laid out).
 */
@Config(qualifiers = "h1200dp")
public class ExploreTest extends AppTest {

    @Test
    public void shortcutAndTypedSearchShowServerRecipesFilterNarrowsAndSearchIsKept() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View exploreHome = openExplore(home);
        // The shortcut titled Chocolat is awaited and then tapped, which runs that search and
        // switches to the results fragment.
        tap(waitFor(() -> withText(exploreHome, R.id.TextViewTitle, "Chocolat")));
        View results = fragment(home, ExploreResultsFragment.class).getView();
        // A set is passed because the order of these two results is not part of the check.
        shows(results, new HashSet<>(Arrays.asList("Mousse au chocolat", "Cookies aux pépites de chocolat")));

        // back to the start, then a typed search
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(exploreHome.findViewById(R.id.searchField));
        EditText field = home.findViewById(R.id.EditTextSearch);
        field.setText("pommes");
        // A key-down enter on the field submits the typed query.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shows(results, new HashSet<>(Arrays.asList("Tarte aux pommes", "Soupe au potiron", "Gratin dauphinois")));

        // filter: desserts only
        click(results.findViewById(R.id.SearchFilterButton));
        View filter = fragment(home, FilterDialog.class).getView();
        click(filter.findViewById(R.id.FilterType2));
        click(filter.findViewById(R.id.TextViewApply));
        // A list is passed here, so the single remaining recipe is checked in order, and the badge
        // must count one active filter.
        shows(results, Arrays.asList("Tarte aux pommes"));
        assertEquals("1", ((TextView) results.findViewById(R.id.NbFilters)).getText().toString());

        // the searches are kept in recents, the last first
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(exploreHome.findViewById(R.id.searchField));
        View recents = fragment(home, AutocompleteFragment.class).getView();
        // Recent searches are listed newest first, so the typed search comes before the shortcut
        // search.
        assertEquals(Arrays.asList("pommes", "Chocolat"), texts(recents, R.id.TextViewName));
        tap(withText(recents, R.id.TextViewName, "Chocolat"));
        shows(results, new HashSet<>(Arrays.asList("Mousse au chocolat", "Cookies aux pépites de chocolat")));
        // searched again, it is kept once, on top (once the suggestions asked for the set text are in)
        settle();
        // Reopening the search after settling lets the list be read only when no pending answer
        // can refresh it; the repeated search moves to the top and is not duplicated.
        click(home.findViewById(R.id.ViewSearchClick));
        assertEquals(Arrays.asList("Chocolat", "pommes"), texts(recents, R.id.TextViewName));
    }

    @Test
    public void suggestionSortFilterToggleIngredientDislikeAndNoResult() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(openExplore(home).findViewById(R.id.searchField));
        EditText field = home.findViewById(R.id.EditTextSearch);
        field.setText("mouss");
        View suggestions = fragment(home, AutocompleteFragment.class).getView();
        // Typing a prefix brings suggestions; tapping the matching recipe opens results that hold
        // only that recipe.
        tap(waitFor(() -> withText(suggestions, R.id.TextViewName, "Mousse au chocolat")));
        View results = fragment(home, ExploreResultsFragment.class).getView();
        shows(results, Arrays.asList("Mousse au chocolat"));

        search(home, "pommes");
        // the user sorts what is shown: the search's own answer is in first
        shows(results, new HashSet<>(Arrays.asList("Tarte aux pommes", "Soupe au potiron", "Gratin dauphinois")));
        // Sorting by preparation time reorders the same three recipes, so the check below compares
        // them as an ordered list.
        click(results.findViewById(R.id.SearchSortButton));
        click(fragment(home, FilterDialog.class).getView().findViewById(R.id.SortPrepTime));
        shows(results, Arrays.asList("Soupe au potiron", "Tarte aux pommes", "Gratin dauphinois"));

        // a meal type picked twice is no filter; a disliked ingredient leaves its recipes out
        click(results.findViewById(R.id.SearchFilterButton));
        View filter = fragment(home, FilterDialog.class).getView();
        click(filter.findViewById(R.id.FilterType2));
        // Clicking the same meal type twice turns it off again, so only the disliked ingredient
        // counts toward the badge's one.
        click(filter.findViewById(R.id.FilterType2));
        ((EditText) filter.findViewById(R.id.IngredientSearch)).setText("pomm");
        // The ingredient suggestion is awaited inside the dialog's own autocomplete view; applying
        // drops the apple tart and keeps the sorted order of the others.
        tap(waitFor(() -> withText(filter.findViewById(R.id.IngredientAutocompleteView), R.id.TextViewTitle, "Pommes")));
        click(filter.findViewById(R.id.TextViewApply));
        shows(results, Arrays.asList("Soupe au potiron", "Gratin dauphinois"));
        assertEquals("1", ((TextView) results.findViewById(R.id.NbFilters)).getText().toString());

        search(home, "introuvable");
        assertEquals(home.getString(R.string.search_no_results_text),
                waitFor(() -> withText(results, R.id.EmptyStateMessage, home.getString(R.string.search_no_results_text))).getText().toString());

        // a search for a cook's name shows the cook's banner, which opens the cook's profile on the recipes
        search(home, "camille");
        TextView adword = home.findViewById(R.id.SearchAdwordText);
        // The lambda returns null while the banner is hidden, so waitFor keeps polling until it is
        // shown and then yields its text.
        assertEquals("Inspirations « camille » proposées par camille", waitFor(() -> adword.isShown() ? adword.getText().toString() : null));
        tap(adword);
        View profile = fragment(home, ProfileFragment.class).getView();
        waitFor(() -> "camille".equals(((TextView) profile.findViewById(R.id.name_user)).getText().toString()));
        // The banner opens the profile on page index 0, the recipes page.
        assertEquals(0, ((ViewPager) profile.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Opens the explore tab, once the results behind it hold what they asked on opening: a search
     * the user starts then is not overtaken by that first answer.
     */
    private View openExplore(HomeActivity home) {
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        // More than one item in the results adapter means the results' first load has arrived.
        RecyclerView list = FeedTest.list(fragment(home, ExploreResultsFragment.class));
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return fragment(home, ExploreHomeFragment.class).getView();
    }

    /** Waits until the results show those recipe names (in that order for a list). */
    private void shows(View results, Collection<String> names) {
        // Given a Set, the check ignores order and repeats; given any other collection, it
        // compares the names in order.
        Supplier<Collection<String>> shown = () -> names instanceof Set
                ? new HashSet<>(texts(results, R.id.SearchRecipeName)) : texts(results, R.id.SearchRecipeName);
        try {
            waitFor(() -> names.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(names, shown.get());
        }
    }

    /** From the results, taps the search field, types the text and presses enter. */
    private void search(HomeActivity home, String text) {
        // ViewSearchClick is the search bar on the results screen; clicking it gives focus to
        // HomeActivity's EditTextSearch.
        click(home.findViewById(R.id.ViewSearchClick));
        EditText field = home.findViewById(R.id.EditTextSearch);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
