/*
 * Walks the onboarding through the real screens. A fresh registration leads into
 * OnboardingActivity, each step is filled, and the steps fragment's next button advances it. The
 * test then checks the onboarding JSON and follow list saved in the backend store, and a second
 * pass from settings checks that the earlier choices come back selected. Two tests point
 * LocalBackendInterceptor.SETTING at an address where no server answers to bring up a retry
 * button, then restore server.getUrl() before tapping it. The helpers poll views instead of
 * sleeping, because steps fill in after requests and buttons fade in on the clock.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.OnboardingActivity;
import com.landania.youmiam.ui.activity.SettingsActivity;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingAllergieFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingDietFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingDislikeFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingFinishFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingFollowFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingStepsFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingWelcomeFragment;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J8: the onboarding of a newly registered user, and the onboarding again from the settings.
 */
public class OnboardingTest extends AuthTest {

    @Test
    public void newUserChoosesFinishesAndSeesTheChoicesAgainFromSettings() {
        LoginActivity login = startAtLogin();
        register(login, "ana_cuisine", "ana@example.com", "secret12");
        // Registration ends in a confirmation dialog; accepting it leads to a new LoginActivity,
        // where only the password is typed before submitting.
        AlertDialog confirm = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity again = next(LoginActivity.class);
        idleFor(800);
        type(again, R.id.password, "secret12");
        click(again, R.id.submit);
        OnboardingActivity onboarding = next(OnboardingActivity.class);

        View steps = start(onboarding);
        click(onboarding, R.id.TextViewOnboardingFemale);
        // Two taps on the "more parents" control; the saved parents value is asserted to be 2
        // below, and the settings pass shows "2".
        click(onboarding, R.id.TextViewOnboardingParentsMore);
        click(onboarding, R.id.TextViewOnboardingParentsMore);
        // Each forward tap moves exactly one page, so these counts must follow the page order:
        // profile, diet, allergy, dislikes, level, one page passed without input, then follow.
        forward(steps, 1);
        tap(tile(onboarding, OnboardingDietFragment.class, "VEGETARIAN"));
        forward(steps, 1);
        tap(tile(onboarding, OnboardingAllergieFragment.class, "GLUTEN"));
        forward(steps, 1);
        View dislike = fragment(onboarding, OnboardingDislikeFragment.class).getView();
        String[][] dislikes = {{"thon", "Thon"}, {"ail", "Ail"}, {"lardon", "Lardons"}, {"caf", "Café"}, {"citron", "Citron"}};
        for (String[] ingredient : dislikes) {
            assertTrue(dislike.findViewById(R.id.EditTextSearch).isFocusable());
            type(onboarding, R.id.EditTextSearch, ingredient[0]);
            // Each dislike is found by typing a short prefix and picking the displayed name;
            // waitOnClock is used because the results come in as the clock advances.
            tap(waitOnClock(() -> Find.text(dislike.findViewById(R.id.ListViewIngredients), ingredient[1])));
            // The pick must show at the top of the disliked list, so the newest dislike is listed
            // first. After the loop that is "Citron", which the settings pass later expects first.
            waitFor(() -> firstDislike(dislike, ingredient[1]));
        }
        // The loop asserted the field focusable before each of the five picks; after the fifth it
        // must be locked and show the "full" hint.
        assertDislikesFull(dislike);
        forward(steps, 1);
        click(onboarding, R.id.TextViewOnboardingLevelExpert);
        forward(steps, 2);
        tap(tile(onboarding, OnboardingFollowFragment.class, "CHEF_ANTOINE"));
        forward(steps, 1);

        Button go = finished(onboarding);
        Store.User ana = store().userByName("ana_cuisine");
        JsonObject saved = ana.onboarding;
        // only() fails unless exactly one diet rule was saved, then compares that rule's id.
        assertEquals(31, only(saved.getAsJsonArray("diets")));
        assertEquals(41, only(saved.getAsJsonArray("allergies")));
        assertEquals(5, saved.getAsJsonArray("dislike_ingredients").size());
        // Tapping the female option is saved as sex false, and the expert level is saved as
        // cooking_level 2.
        assertEquals(false, saved.get("sex").getAsBoolean());
        assertEquals(2, saved.get("parents").getAsInt());
        assertEquals(2, saved.get("cooking_level").getAsInt());
        // The CHEF_ANTOINE tile tapped on the follow page is sent as a follow of user id 2.
        assertTrue(ana.following.contains(2L));
        click(go);
        HomeActivity home = next(HomeActivity.class);

        OnboardingActivity second = onboardingFromSettings(home);
        steps = start(second);
        assertEquals("2", ((TextView) second.findViewById(R.id.TextViewOnboardingParents)).getText().toString());
        forward(steps, 1);
        assertSelectedColor(second, tile(second, OnboardingDietFragment.class, "VEGETARIAN"));
        forward(steps, 1);
        assertSelectedColor(second, tile(second, OnboardingAllergieFragment.class, "GLUTEN"));
        forward(steps, 1);
        View savedDislikes = fragment(second, OnboardingDislikeFragment.class).getView();
        waitFor(() -> firstDislike(savedDislikes, "Citron"));
        assertDislikesFull(savedDislikes);
        // From the dislikes page, three taps pass the level page and the page after it to reach
        // the follow page, as in the first pass.
        forward(steps, 3);
        assertTrue(chefSelected(second, "CHEF_ANTOINE"));
    }

    @Test
    public void followedChefsComePreselectedAndAnUnselectedOneIsUnfollowed() {
        OnboardingActivity onboarding = onboardingFromSettings(startSignedIn("marie", HomeActivity.class));
        View steps = start(onboarding);
        // Six taps from the first step reach the follow page, matching the 1+1+1+1+2 taps of the
        // first test.
        forward(steps, 6);
        assertTrue(chefSelected(onboarding, "CHEF_ANTOINE"));
        assertTrue(chefSelected(onboarding, "CAMILLE"));
        assertFalse(chefSelected(onboarding, "REDACTION"));
        tap(tile(onboarding, OnboardingFollowFragment.class, "CAMILLE"));
        assertFalse(chefSelected(onboarding, "CAMILLE"));
        // the first send finds no server: "retry" sends it again
        System.setProperty(LocalBackendInterceptor.SETTING, "http://localhost:9");
        forward(steps, 1);
        Button retry = fragment(onboarding, OnboardingFinishFragment.class).getView().findViewById(R.id.ButtonGo);
        waitOnClock(() -> retry.getText().toString().equals(retry.getContext().getString(R.string.android_onboarding_finish_button_retry)));
        // The real URL must be back before the retry tap, or the retry would fail too.
        System.setProperty(LocalBackendInterceptor.SETTING, server.getUrl());
        click(retry);

        Button go = finished(onboarding);
        Store.User marie = store().userByName("marie");
        assertTrue(marie.following.contains(2L));
        // The chef left selected stays followed (id 2), while the tile tapped off is unfollowed
        // (id 4).
        assertFalse(marie.following.contains(4L));
        click(go);
        next(HomeActivity.class);
    }

    @Test
    public void rulesThatCannotBeLoadedOfferARetryThatGoesOn() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        // Set before opening the onboarding, so the welcome screen's request for the rules is the
        // one that fails.
        System.setProperty(LocalBackendInterceptor.SETTING, "http://localhost:9");
        OnboardingActivity onboarding = onboardingFromSettings(home);
        Button retry = fragment(onboarding, OnboardingWelcomeFragment.class).getView().findViewById(R.id.ButtonGo);
        waitOnClock(() -> retry.getAlpha() == 1f
                && retry.getText().toString().equals(retry.getContext().getString(R.string.android_onboarding_welcome_button_retry)));
        System.setProperty(LocalBackendInterceptor.SETTING, server.getUrl());
        click(retry);

        // After a successful retry, start() waits for the normal "go" state and the flow carries
        // on to the follow page.
        forward(start(onboarding), 6);
        assertTrue(chefSelected(onboarding, "CHEF_ANTOINE"));
    }

    /** Home, the own profile, its settings menu, then "onboarding" in the settings. */
    private OnboardingActivity onboardingFromSettings(HomeActivity home) {
        click(home, R.id.RelativeLayoutTabbarProfil);
        Toolbar toolbar = fragment(home, ProfileFragment.class).getView().findViewById(R.id.Toolbar);
        // Runs the settings menu item directly, without opening the toolbar's menu.
        toolbar.getMenu().performIdentifierAction(R.id.MenuActionSettings, 0);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.TextViewSettingsOnboarding);
        return next(OnboardingActivity.class);
    }

    /** A followed chef's tile is darkened. */
    private boolean chefSelected(OnboardingActivity onboarding, String name) {
        // The tile's name sits two levels below the chef's cell, which also holds the darkening
        // overlay; this depends on that nesting.
        View chef = (View) tile(onboarding, OnboardingFollowFragment.class, name).getParent().getParent();
        return chef.findViewById(R.id.ImageViewBlackBackgroundTransparent).getVisibility() == View.VISIBLE;
    }

    private void forward(View steps, int pages) {
        for (int i = 0; i < pages; i++) {
            // The clicks run back to back with no waiting, so each page's next button must work as
            // soon as the previous tap is handled.
            click(steps.findViewById(R.id.TextViewNext));
        }
    }

    /** The finish screen's button, once the onboarding is sent. */
    private Button finished(OnboardingActivity onboarding) {
        Button go = fragment(onboarding, OnboardingFinishFragment.class).getView().findViewById(R.id.ButtonGo);
        // Polls on the clock because the button stays hidden while the send runs and then fades
        // in.
        waitOnClock(() -> ready(go));
        return go;
    }

    /** Waits for the welcome screen to be ready, starts, and returns the steps' view. */
    private View start(OnboardingActivity onboarding) {
        Button go = fragment(onboarding, OnboardingWelcomeFragment.class).getView().findViewById(R.id.ButtonGo);
        waitOnClock(() -> ready(go));
        click(go);
        return fragment(onboarding, OnboardingStepsFragment.class).getView();
    }

    /** The button shows "go" once the screen's request has succeeded (it is hidden meanwhile; it fades in on the clock). */
    private static boolean ready(Button go) {
        // All three checks are needed: visibility and full alpha show the fade-in has ended, and
        // the text tells "go" apart from the retry label.
        return go.getVisibility() == View.VISIBLE && go.getAlpha() == 1f
                && go.getText().toString().equals(go.getContext().getString(R.string.onboarding_welcome_go));
    }

    /** The name of the rule tile on the step, once the step has shown it. */
    private <F extends Fragment> TextView tile(OnboardingActivity onboarding, Class<F> step, String name) {
        // The fragment is looked up again on every poll, since a step's tiles appear only after
        // its rules are loaded.
        return waitFor(() -> Find.text(fragment(onboarding, step).getView(), name));
    }

    /** The disliked list, scrolled to its top, starts with the ingredient. */
    private static TextView firstDislike(View dislike, String name) {
        RecyclerView list = dislike.findViewById(R.id.ListViewIngredientsDisliked);
        // A RecyclerView only has children for the rows on screen, so it scrolls to the top first
        // so that child 0 is the list's first item.
        list.scrollToPosition(0);
        return Find.text(list.getChildAt(0), name);
    }

    /** Five dislikes lock the search field. */
    private static void assertDislikesFull(View dislike) {
        assertFalse(dislike.findViewById(R.id.EditTextSearch).isFocusable());
        // Compares the whole hint text, which shows the "full" placeholder once five dislikes are
        // chosen.
        assertEquals(dislike.getContext().getString(R.string.onboarding_dislike_placeholder_full),
                ((TextInputLayout) dislike.findViewById(R.id.TextInputLayoutSearch)).getHint().toString());
    }

    private static void assertSelectedColor(OnboardingActivity onboarding, TextView name) {
        // The rule's name and its selector share a row two levels up; a selected rule's selector
        // text is color_red.
        View rule = (View) name.getParent().getParent();
        TextView selector = rule.findViewById(R.id.TextViewRuleSelector);
        assertEquals(onboarding.getResources().getColor(R.color.color_red), selector.getCurrentTextColor());
    }

    private static long only(JsonArray rules) {
        // The array's JSON is the failure message, so an unexpected count shows what was saved.
        assertEquals(rules.toString(), 1, rules.size());
        return rules.get(0).getAsJsonObject().get("id").getAsLong();
    }
}
