/*
 * Shared helpers for the recipe page tests, built on FeedTest's feed and card lookups. A page is
 * reached either by tapping its card in the recommended feed or by starting Home on a recipe link.
 * The page's quantities are read as an ingredient-to-text map, which compares directly with the
 * map built from the server's JSON for the same servings. Map.equals ignores insertion order, so
 * comparisons check names and texts only.
 */
package com.landania.youmiam;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.RecipeViewerActivity;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.StepCookModeRowView;
import com.landania.youmiam.util.FeedUtils.Source;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the recipe page tests: a recipe opened from its card in the recommended feed or from
 * its link, its cooking mode, the quantities its page shows, and the recipe as the server sends it.
 */
public abstract class RecipePageTest extends FeedTest {

    /** Taps the recipe's card in the recommended feed: its page, once the recipe is on it. */
    protected View openRecipe(HomeActivity home, String name) {
        // The title wait holds until the fragment has bound this recipe, because the page view can
        // exist before its data is shown.
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        click(card(reco, name).findViewById(R.id.title));
        View page = fragment(home, RecipeFragment.class).getView();
        waitFor(() -> name.equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
        return page;
    }

    /** Marie starts the app with the recipe's link: Home with the recipe's page, once it is loaded in full. */
    protected HomeActivity openByLink(long id, String name) {
        HomeActivity home = startSignedIn("marie", Find.link("recipe/" + id), HomeActivity.class);
        waitFor(() -> Find.text(fragment(home, RecipeFragment.class).getView(), name));
        return home;
    }

    /** Taps the cook mode row under the recipe's steps: the player it opens. */
    protected RecipeViewerActivity cookMode(View page) {
        click(Find.first(page.findViewById(R.id.LinearLayoutSteps), StepCookModeRowView.class));
        return next(RecipeViewerActivity.class);
    }

    /** Ingredient name to the quantity text shown in the page's ingredient rows. */
    protected static Map<String, String> quantities(View page) {
        View list = page.findViewById(R.id.LinearLayoutIngredients);
        Map<String, String> out = new LinkedHashMap<>();
        // texts lists each row's name; withText then finds that name view again, and the loop
        // climbs parents until it reaches the list's direct child, so the quantity is read from
        // the same row.
        for (String name : texts(list, R.id.name)) {
            View row = withText(list, R.id.name, name);
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            TextView q = row.findViewById(R.id.quantities);
            // A hidden quantity view counts as empty text, whatever it still holds.
            out.put(name, q.isShown() ? q.getText().toString() : "");
        }
        return out;
    }

    /** The recipe as the server answers GET items/{id} to marie for that servings count. */
    protected JsonObject serverRecipe(long id, int servings) {
        return serverFeed("marie", "items/" + id + "?servings=" + servings);
    }

    /** Ingredient name to the quantity text the server sends for the recipe at that servings count. */
    protected Map<String, String> serverQuantities(long id, int servings) {
        Map<String, String> out = new LinkedHashMap<>();
        // Walks object.content.steps and each step's quantities, keyed by ingredient name; an
        // ingredient used in several steps keeps the quantity of its last step.
        for (JsonElement step : serverRecipe(id, servings).getAsJsonObject("object").getAsJsonObject("content").getAsJsonArray("steps")) {
            for (JsonElement q : step.getAsJsonObject().getAsJsonArray("quantities")) {
                out.put(q.getAsJsonObject().getAsJsonObject("ingredient").get("name").getAsString(), q.getAsJsonObject().get("quantity").getAsString());
            }
        }
        return out;
    }
}
