/*
 * Opens a recipe by its link, enters cooking mode and walks the ViewPager of RecipeViewerActivity,
 * comparing each step page with the recipe JSON from the server for the same servings. The pager
 * holds the steps plus two pages: the info page, then a last page whose selection finishes the
 * viewer with RESULT_CANCELED. From the info page the first test follows the author and picks a
 * recommended recipe; it delivers the viewer's result to Home by hand, and Home then shows that
 * recipe. The second test uses marie's own recipe, where no follow button is shown.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.RecipeViewerActivity;
import com.landania.youmiam.ui.fragment.CookingSlideInfoPageFragment;
import com.landania.youmiam.ui.fragment.PlayerFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;

import org.junit.Test;

/**
 * J13: cooking mode: from the recipe page (opened by its link, so loaded in full with its
 * recommendations) the player pages through the steps (with their ingredients) to the info page,
 * where the author is followed and a recommended recipe opens.
 */
public class CookingTest extends RecipePageTest {

    @Test
    public void thePlayerPagesThroughTheStepsToTheInfoPageThatFollowsTheAuthorAndOpensARecommendedRecipe() {
        HomeActivity home = openByLink(114, "Spaghetti carbonara");
        View page = fragment(home, RecipeFragment.class).getView();
        // The servings shown on the page are passed to serverRecipe, so the server's step
        // quantities are for the same count the player displays.
        int servings = Integer.parseInt(((TextView) page.findViewById(R.id.nb_servings)).getText().toString());
        RecipeViewerActivity viewer = cookMode(page);
        ViewPager pager = fragment(viewer, PlayerFragment.class).getView().findViewById(R.id.view_pager);
        JsonArray steps = serverRecipe(114, servings).getAsJsonObject("object").getAsJsonObject("content").getAsJsonArray("steps");
        // Steps plus two: the info page at index steps.size(), then the closing page after it.
        assertEquals(steps.size() + 2, pager.getAdapter().getCount());
        for (int i = 0; i < steps.size(); i++) {
            pager.setCurrentItem(i);
            idle();
            // instantiateItem gives the fragment of page i once the pager has moved there and
            // idled; its view is the one read.
            View slide = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            JsonObject step = steps.get(i).getAsJsonObject();
            // The first shown step text on the page must equal the step's instructions.
            assertEquals(step.get("instructions").getAsString(), texts(slide, R.id.fragment_screen_slide_page_step_text).get(0));
            for (JsonElement q : step.getAsJsonArray("quantities")) {
                // Each quantity is found through the label holding the ingredient's name; the
                // label's parent holds the quantity text.
                View label = row(slide, q.getAsJsonObject().getAsJsonObject("ingredient").get("name").getAsString());
                assertEquals(q.getAsJsonObject().get("quantity").getAsString(),
                        ((TextView) label.findViewById(R.id.view_ingrediant_text_info_below)).getText().toString());
            }
        }

        pager.setCurrentItem(steps.size());
        View info = fragment(viewer, CookingSlideInfoPageFragment.class).getView();
        assertEquals("lucas", ((TextView) info.findViewById(R.id.fragment_screen_slide_info_team_avion)).getText().toString());
        // marie starts without following lucas (id 3), so the click is what adds him.
        assertFalse(store().userByName("marie").following.contains(3L));
        click(info.findViewById(R.id.fragment_screen_slide_info_profile_follow_button));
        waitFor(() -> store().userByName("marie").following.contains(3L));

        // Three recommendations are expected; the name of the second must show in Home once its
        // image on the info page is tapped.
        JsonArray recommended = serverRecipe(114, 0).getAsJsonObject("recommandations").getAsJsonArray("recommandations");
        assertEquals(3, recommended.size());
        String second = recommended.get(1).getAsJsonObject().getAsJsonObject("object").get("name").getAsString();
        click(info.findViewById(R.id.ImageViewRecommendedRecipe2));
        // Tapping a recommendation finishes the viewer; receiveResult then hands its result code
        // and intent to Home, as the system would.
        assertTrue(viewer.isFinishing());
        shadowOf(home).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // 400 ms of clock for the work posted after the result, then polling until a shown
        // RecipeFragment shows the recommended name.
        idleFor(400);
        waitFor(() -> {
            RecipeFragment shown = fragment(home, RecipeFragment.class);
            return shown.getView() != null && Find.text(shown.getView(), second) != null;
        });
    }

    @Test
    public void onItsOwnRecipeTheInfoPageOffersNoFollowAndSwipingPastItClosesThePlayer() {
        HomeActivity home = openByLink(116, "Clafoutis aux cerises");
        RecipeViewerActivity viewer = cookMode(fragment(home, RecipeFragment.class).getView());
        ViewPager pager = fragment(viewer, PlayerFragment.class).getView().findViewById(R.id.view_pager);
        // count - 2 is the info page; count - 1 below is the closing page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        View info = fragment(viewer, CookingSlideInfoPageFragment.class).getView();
        assertEquals("marie", ((TextView) info.findViewById(R.id.fragment_screen_slide_info_team_avion)).getText().toString());
        // The author is marie herself, so the follow button is GONE.
        assertEquals(View.GONE, info.findViewById(R.id.fragment_screen_slide_info_profile_follow_button).getVisibility());

        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
    }

    /** The ingredient label of the slide that names that ingredient. */
    private static View row(View slide, String ingredient) {
        // Finds the shown label with exactly that text; its parent holds the quantity view, and a
        // missing label makes getParent throw.
        View v = withText(slide, R.id.view_ingrediant_text_label_below, ingredient);
        return (View) v.getParent();
    }
}
