package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.filter.FilterDialog;
import com.landania.youmiam.ui.fragment.explore.AutocompleteFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreHomeFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreResultsFragment;

import java.util.Arrays;
import java.util.HashSet;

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
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        View exploreHome = fragment(home, ExploreHomeFragment.class).getView();
        tap(waitFor(() -> withText(exploreHome, R.id.TextViewTitle, "Chocolat")));
        View results = fragment(home, ExploreResultsFragment.class).getView();
        assertEquals(new HashSet<>(Arrays.asList("Mousse au chocolat", "Cookies aux pépites de chocolat")),
                waitFor(() -> nonEmpty(new HashSet<>(texts(results, R.id.SearchRecipeName)))));

        // back to the start, then a typed search
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(exploreHome.findViewById(R.id.searchField));
        EditText field = home.findViewById(R.id.EditTextSearch);
        field.setText("pommes");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(new HashSet<>(Arrays.asList("Tarte aux pommes", "Soupe au potiron", "Gratin dauphinois")),
                waitFor(() -> nonEmpty(new HashSet<>(texts(results, R.id.SearchRecipeName)))));

        // filter: desserts only
        click(results.findViewById(R.id.SearchFilterButton));
        View filter = fragment(home, FilterDialog.class).getView();
        click(filter.findViewById(R.id.FilterType2));
        click(filter.findViewById(R.id.TextViewApply));
        assertEquals(Arrays.asList("Tarte aux pommes"), waitFor(() -> texts(results, R.id.SearchRecipeName).size() == 1 ? texts(results, R.id.SearchRecipeName) : null));
        assertEquals("1", ((TextView) results.findViewById(R.id.NbFilters)).getText().toString());

        // the searches are kept in recents, the last first
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(exploreHome.findViewById(R.id.searchField));
        View recents = fragment(home, AutocompleteFragment.class).getView();
        assertEquals(Arrays.asList("pommes", "Chocolat"), texts(recents, R.id.TextViewName));
        tap(withText(recents, R.id.TextViewName, "Chocolat"));
        assertTrue(waitFor(() -> texts(results, R.id.SearchRecipeName).contains("Mousse au chocolat")));
    }

    @Test
    public void suggestionSortFilterToggleIngredientDislikeAndNoResult() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarSearch));
        click(fragment(home, ExploreHomeFragment.class).getView().findViewById(R.id.searchField));
        EditText field = home.findViewById(R.id.EditTextSearch);
        field.setText("mouss");
        View suggestions = fragment(home, AutocompleteFragment.class).getView();
        tap(waitFor(() -> withText(suggestions, R.id.TextViewName, "Mousse au chocolat")));
        View results = fragment(home, ExploreResultsFragment.class).getView();
        assertEquals(Arrays.asList("Mousse au chocolat"), waitFor(() -> nonEmpty(texts(results, R.id.SearchRecipeName))));

        search(home, "pommes");
        click(results.findViewById(R.id.SearchSortButton));
        click(fragment(home, FilterDialog.class).getView().findViewById(R.id.SortPrepTime));
        assertEquals(Arrays.asList("Soupe au potiron", "Tarte aux pommes", "Gratin dauphinois"),
                waitFor(() -> texts(results, R.id.SearchRecipeName).size() == 3 ? texts(results, R.id.SearchRecipeName) : null));

        // a meal type picked twice is no filter; a disliked ingredient leaves its recipes out
        click(results.findViewById(R.id.SearchFilterButton));
        View filter = fragment(home, FilterDialog.class).getView();
        click(filter.findViewById(R.id.FilterType2));
        click(filter.findViewById(R.id.FilterType2));
        ((EditText) filter.findViewById(R.id.IngredientSearch)).setText("pomm");
        tap(waitFor(() -> withText(filter.findViewById(R.id.IngredientAutocompleteView), R.id.TextViewTitle, "Pommes")));
        click(filter.findViewById(R.id.TextViewApply));
        assertEquals(Arrays.asList("Soupe au potiron", "Gratin dauphinois"),
                waitFor(() -> texts(results, R.id.SearchRecipeName).size() == 2 ? texts(results, R.id.SearchRecipeName) : null));
        assertEquals("1", ((TextView) results.findViewById(R.id.NbFilters)).getText().toString());

        search(home, "introuvable");
        assertEquals(home.getString(R.string.search_no_results_text),
                waitFor(() -> withText(results, R.id.EmptyStateMessage, home.getString(R.string.search_no_results_text))).getText().toString());
    }

    /** From the results, taps the search field, types the text and presses enter. */
    private void search(HomeActivity home, String text) {
        click(home.findViewById(R.id.ViewSearchClick));
        EditText field = home.findViewById(R.id.EditTextSearch);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
