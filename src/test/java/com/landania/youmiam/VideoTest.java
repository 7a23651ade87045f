/*
 * Reaches the video player in two ways: from a step's link on the recipe page, and from a
 * cooking-mode slide for a user whose locale is es. Both tap the single ClickableSpan of a
 * TextView, take the VideoPlayerActivity that opens, and wait until the shadow holds a video URI.
 * They then fire the prepared listener by hand and read the subtitle TextView. The first test also
 * seeks within the video and fires completion, and the second checks that only one activity was
 * started.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.RecipeViewerActivity;
import com.landania.youmiam.ui.activity.Video.VideoPlayerActivity;
import com.landania.youmiam.ui.fragment.PlayerFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * J14: a step's video link opens the video player, which plays the step's video with the
 * subtitles the server has for the user's language and closes at the end. Under Robolectric the
 * VideoView never plays: its prepared and completion listeners are driven through its shadow.
 */
public class VideoTest extends RecipePageTest {

    /**
     * The video's URL without its extension; the player must load it with ".m3u8" appended.
     */
    private static final String VIDEO = "https://static.recipe-app.example/videos/technics/blancs-en-neige/blancs-en-neige";

    @Test
    public void aStepVideoLinkPlaysTheVideoWithItsSubtitlesAndClosesAtTheEnd() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View page = openRecipe(home, "Mousse au chocolat");
        // The full step text, exactly as rendered, picks out the TextView that holds the link.
        tapLink(withText(page, R.id.TextViewStepTitle, "Séparez les blancs des jaunes. Montez les blancs en neige \ue925 avec une pincée de sel."));

        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.VideoPlayer));
        TextView subtitle = player.findViewById(R.id.TextViewTitle);
        waitFor(() -> (VIDEO + ".m3u8").equals(video.getVideoURIString()));
        // Before the prepared callback fires, the loading layout is visible.
        assertTrue(player.findViewById(R.id.ProgressBarWithMessageLayout).isShown());

        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        waitFor(() -> subtitle.isShown() && "Versez les blancs dans un saladier propre.".equals(subtitle.getText().toString()));
        ((VideoView) player.findViewById(R.id.VideoPlayer)).seekTo(3500);
        // After the seek to 3500 ms, the subtitle must change to the next line of text.
        waitFor(() -> "Ajoutez une pincée de sel.".equals(subtitle.getText().toString()));

        // Firing completion must finish the player.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void fromCookingModeOnePlayerOpensWithEnglishSubtitlesForALanguageWithout() {
        // The locale is set before the app starts; the subtitle expected below is English.
        store().userByName("marie").locale = "es";
        HomeActivity home = openByLink(104, "Mousse au chocolat");
        RecipeViewerActivity viewer = cookMode(fragment(home, RecipeFragment.class).getView());
        // Home is paused and stopped by hand, as it would be once the viewer covers it.
        covered(home);
        ViewPager pager = fragment(viewer, PlayerFragment.class).getView().findViewById(R.id.view_pager);
        // Slide 1 is selected and the app left idle, then its fragment is fetched from the adapter
        // with instantiateItem at position 1 so its step text can be read.
        pager.setCurrentItem(1);
        idle();
        View slide = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        tapLink(slide.findViewById(R.id.fragment_screen_slide_page_step_text));

        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        // No other activity is waiting to start, so the tap opened the player only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.VideoPlayer));
        waitFor(() -> video.getVideoURIString() != null);
        video.getOnPreparedListener().onPrepared(null);
        TextView subtitle = player.findViewById(R.id.TextViewTitle);
        waitFor(() -> "Pour the whites into a clean bowl.".equals(subtitle.getText().toString()));
    }

    /** The phone pauses and stops the screen that another one covers (Robolectric leaves it resumed). */
    private static void covered(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
    }

    /** A tap on the text's video link (what LinkMovementMethod does on a touch over it). */
    private void tapLink(TextView text) {
        // Collects the spans over the whole text; exactly one must exist, and its onClick is
        // called with the TextView itself.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        // Idles so the activity started by onClick is processed before the caller asks for it with
        // next.
        idle();
    }
}
