/*
 * Checks that starting the app with a deeplink opens Home for a signed-in user, then the screen of
 * each kind of target: a recipe, a profile, a notebook, a search, the shop list, settings and
 * recipe creation. Each link is opened after leaving the app, so it goes through a new
 * StartActivity rather than a screen that is already running. Links whose ids are not numbers must
 * still bring up Home.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.landania.youmiam.ui.CreateRecipe.CreateRecipeActivity;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.SettingsActivity;
import com.landania.youmiam.ui.activity.ShopListActivity;
import com.landania.youmiam.ui.activity.ShopListIngredientsActivity;
import com.landania.youmiam.ui.fragment.PlaylistFragment;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.RecipesFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J31: a start of the app with a deeplink lands on the screen of each kind of target.
 */
public class DeeplinkTest extends AppTest {

    /** The user leaves the app, then starts it with the link: it opens Home. */
    private HomeActivity open(String link) {
        // Closing every screen first makes each link a fresh start, so a screen from the previous
        // link can neither answer it nor stay in the way.
        leaveApp();
        return startApp(Find.link(link), HomeActivity.class);
    }

    @Test
    public void aStartWithADeeplinkLandsOnItsScreen() {
        // The login goes into shared preferences, which leaveApp does not clear, so every later
        // open in this test starts signed in.
        rememberLogin("marie");
        View recipe = fragment(open("recipe/102"), RecipeFragment.class).getView();
        waitFor(() -> Find.text(recipe, "Quiche lorraine"));
        // a Branch start's sponsor reaches the recipe it opens
        leaveApp();
        // The branch_data extra carries a sponsor under user_sponso; the wait below passes only
        // once a tracked "Recipe - Synopsis" screen event has Sponsored set to true.
        startApp(Find.link("recipe/102").putExtra("branch_data", "{\"$custom_meta_tags\":{\"user_sponso\":2}}"), HomeActivity.class);
        waitFor(() -> store().getTrackedEvents("screen").stream().anyMatch(e -> "Recipe - Synopsis".equals(e.body.get("name").getAsString())
                && e.body.getAsJsonObject("properties").has("Sponsored") && e.body.getAsJsonObject("properties").get("Sponsored").getAsBoolean()));

        View profile = fragment(open("user/chef_antoine"), ProfileFragment.class).getView();
        waitFor(() -> Find.text(profile, "chef_antoine"));

        View notebook = fragment(open("book/503"), PlaylistFragment.class).getView();
        waitFor(() -> Find.text(notebook, "Les classiques du chef"));

        View search = fragment(open("search/ratatouille"), RecipesFragment.class).getView();
        waitFor(() -> Find.text(search, "Ratatouille"));

        // This link goes through two screens in turn, and the last entry of marie's shopping list
        // on the server must then be recipe 105.
        open("add_recipe_to_shoplist/105");
        next(ShopListIngredientsActivity.class);
        next(ShopListActivity.class);
        assertEquals(105L, store().userByName("marie").shopping.get(store().userByName("marie").shopping.size() - 1).item);

        // Settings is the only screen this link opens: once the looper has idled, no other
        // activity start is queued.
        open("settings-push");
        next(SettingsActivity.class);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        open("create_recipe");
        // A recipe screen opened from this link starts a new recipe, not an edit.
        assertFalse(next(CreateRecipeActivity.class).isEditingRecipe());
    }

    @Test
    public void aContestOrStoreLinkWithANonNumericIdStillOpensHome() {
        rememberLogin("marie");
        // Each open asserts that Home starts, although none of these ids is a number.
        open("recipe_contest_pop_up/summer");
        open("recipe_contest/summer");
        open("franprix/paris");
        // nor does a sponsor that is not a number keep the recipe from opening
        View sponsored = fragment(open("recipe/103&user_sponso=abc"), RecipeFragment.class).getView();
        waitFor(() -> Find.text(sponsored, "Ratatouille"));
        View recipe = fragment(open("recipe/102"), RecipeFragment.class).getView();
        waitFor(() -> Find.text(recipe, "Quiche lorraine"));
    }
}
