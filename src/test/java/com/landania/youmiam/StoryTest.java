/*
 * Instrumented tests that open the home screen signed in through a story deeplink and then move
 * time forward page by page. Each test first waits until the story fragment shows four progress
 * bars, which marks the story as loaded, before it checks the page button, recreation or closing.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.StoryFragment;

import org.junit.Test;

/**
 * J27: a story from its deeplink, page after page, and a page button.
 */
public class StoryTest extends AppTest {

    @Test
    public void aStoryDeeplinkShowsThePagesInTurnAndAPageButtonOpensItsTarget() {
        HomeActivity home = startSignedIn("marie", Find.link("story/401"), HomeActivity.class);
        View story = fragment(home, StoryFragment.class).getView();
        View progress = story.findViewById(R.id.storiesProgressView);
        // The four bars match the four pages of story 401.
        waitFor(() -> Find.all(progress, ProgressBar.class).size() == 4);
        ImageView picture = story.findViewById(R.id.imageView);
        waitFor(() -> picture.getDrawable() != null);
        View button = story.findViewById(R.id.go_button);
        TextView label = story.findViewById(R.id.go_button_text);
        // The first page shows no button.
        assertFalse(button.isShown());

        // Each page lasts about 6000 ms, so this reaches the second page, which shows the button.
        idleFor(6000);
        assertTrue(button.isShown());
        assertEquals("Voir la recette", label.getText().toString());
        // The third page keeps the button but changes its label.
        idleFor(6000);
        assertEquals("Je cuisine !", label.getText().toString());

        click(button);
        View recipe = fragment(home, RecipeFragment.class).getView();
        waitFor(() -> Find.text(recipe, "Bœuf bourguignon"));
    }

    @Test
    public void aStoryTheSystemRecreatesIsFetchedAndShownAgain() {
        HomeActivity home = startSignedIn("marie", Find.link("story/401"), HomeActivity.class);
        // Waiting first makes the recreation happen after a full load.
        waitFor(() -> Find.all(fragment(home, StoryFragment.class).getView(), ProgressBar.class).size() == 4);
        StoryFragment story = fragment(recreate(home), StoryFragment.class);
        waitFor(() -> Find.all(story.getView(), ProgressBar.class).size() == 4);
    }

    @Test
    public void aStoryClosesAfterItsLastPage() {
        HomeActivity home = startSignedIn("marie", Find.link("story/401"), HomeActivity.class);
        StoryFragment story = fragment(home, StoryFragment.class);
        waitFor(() -> Find.all(story.getView(), ProgressBar.class).size() == 4);
        // Four pages of 6000 ms plus a 1000 ms margin, 25000 ms in all, outlasts the last page.
        idleFor(4 * 6000 + 1000);
        assertFalse(story.isAdded());
    }
}
