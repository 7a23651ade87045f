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

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
        AlertDialog confirm = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity again = next(LoginActivity.class);
        idleFor(800);
        click(again, R.id.submit);
        OnboardingActivity onboarding = next(OnboardingActivity.class);

        View steps = start(onboarding);
        click(onboarding, R.id.TextViewOnboardingFemale);
        click(onboarding, R.id.TextViewOnboardingParentsMore);
        click(onboarding, R.id.TextViewOnboardingParentsMore);
        click(steps.findViewById(R.id.TextViewNext));
        tap(tile(onboarding, OnboardingDietFragment.class, "VEGETARIAN"));
        click(steps.findViewById(R.id.TextViewNext));
        tap(tile(onboarding, OnboardingAllergieFragment.class, "GLUTEN"));
        click(steps.findViewById(R.id.TextViewNext));
        View dislike = fragment(onboarding, OnboardingDislikeFragment.class).getView();
        String[][] dislikes = {{"thon", "Thon"}, {"ail", "Ail"}, {"lardon", "Lardons"}, {"caf", "Café"}, {"citron", "Citron"}};
        for (String[] ingredient : dislikes) {
            assertTrue(dislike.findViewById(R.id.EditTextSearch).isFocusable());
            type(onboarding, R.id.EditTextSearch, ingredient[0]);
            tap(waitFor(() -> withText(dislike.findViewById(R.id.ListViewIngredients), ingredient[1])));
            waitFor(() -> withText(dislike.findViewById(R.id.ListViewIngredientsDisliked), ingredient[1]));
        }
        assertDislikesFull(dislike);
        click(steps.findViewById(R.id.TextViewNext));
        click(onboarding, R.id.TextViewOnboardingLevelExpert);
        click(steps.findViewById(R.id.TextViewNext));
        click(steps.findViewById(R.id.TextViewNext));
        tap(tile(onboarding, OnboardingFollowFragment.class, "CHEF_ANTOINE"));
        click(steps.findViewById(R.id.TextViewNext));

        Button go = fragment(onboarding, OnboardingFinishFragment.class).getView().findViewById(R.id.ButtonGo);
        waitFor(() -> {
            idleFor(100);
            return ready(go);
        });
        Store.User ana = store().userByName("ana_cuisine");
        JsonObject saved = ana.onboarding;
        assertEquals(31, only(saved.getAsJsonArray("diets")));
        assertEquals(41, only(saved.getAsJsonArray("allergies")));
        assertEquals(5, saved.getAsJsonArray("dislike_ingredients").size());
        assertEquals(false, saved.get("sex").getAsBoolean());
        assertEquals(2, saved.get("parents").getAsInt());
        assertEquals(2, saved.get("cooking_level").getAsInt());
        assertTrue(ana.following.contains(2L));
        click(go);
        HomeActivity home = next(HomeActivity.class);

        // onboarding again, from the settings of the own profile
        click(home, R.id.RelativeLayoutTabbarProfil);
        Toolbar toolbar = fragment(home, ProfileFragment.class).getView().findViewById(R.id.Toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.MenuActionSettings, 0);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.TextViewSettingsOnboarding);
        OnboardingActivity second = next(OnboardingActivity.class);
        steps = start(second);
        assertEquals("2", ((TextView) second.findViewById(R.id.TextViewOnboardingParents)).getText().toString());
        click(steps.findViewById(R.id.TextViewNext));
        assertSelectedColor(second, tile(second, OnboardingDietFragment.class, "VEGETARIAN"));
        click(steps.findViewById(R.id.TextViewNext));
        assertSelectedColor(second, tile(second, OnboardingAllergieFragment.class, "GLUTEN"));
        click(steps.findViewById(R.id.TextViewNext));
        View savedDislikes = fragment(second, OnboardingDislikeFragment.class).getView();
        waitFor(() -> withText(savedDislikes.findViewById(R.id.ListViewIngredientsDisliked), "Thon"));
        assertDislikesFull(savedDislikes);
        for (int page = 3; page < 6; page++) {
            click(steps.findViewById(R.id.TextViewNext));
        }
        View chef = (View) tile(second, OnboardingFollowFragment.class, "CHEF_ANTOINE").getParent().getParent();
        assertEquals(View.VISIBLE, chef.findViewById(R.id.ImageViewBlackBackgroundTransparent).getVisibility());
    }

    /** Waits for the welcome screen to be ready, starts, and returns the steps' view. */
    private View start(OnboardingActivity onboarding) {
        Button go = fragment(onboarding, OnboardingWelcomeFragment.class).getView().findViewById(R.id.ButtonGo);
        waitFor(() -> {
            idleFor(100);
            return ready(go);
        });
        click(go);
        return fragment(onboarding, OnboardingStepsFragment.class).getView();
    }

    /** The button shows "go" once the screen's request has succeeded (it is hidden meanwhile; it fades in on the clock). */
    private static boolean ready(Button go) {
        return go.getVisibility() == View.VISIBLE && go.getAlpha() == 1f
                && go.getText().toString().equals(go.getContext().getString(R.string.onboarding_welcome_go));
    }

    /** The name of the rule tile on the step, once the step has shown it. */
    private <F extends Fragment> TextView tile(OnboardingActivity onboarding, Class<F> step, String name) {
        return waitFor(() -> withText(fragment(onboarding, step).getView(), name));
    }

    /** Five dislikes lock the search field. */
    private static void assertDislikesFull(View dislike) {
        assertFalse(dislike.findViewById(R.id.EditTextSearch).isFocusable());
        assertEquals(dislike.getContext().getString(R.string.onboarding_dislike_placeholder_full),
                ((TextInputLayout) dislike.findViewById(R.id.TextInputLayoutSearch)).getHint().toString());
    }

    private static void assertSelectedColor(OnboardingActivity onboarding, TextView name) {
        View rule = (View) name.getParent().getParent();
        TextView selector = rule.findViewById(R.id.TextViewRuleSelector);
        assertEquals(onboarding.getResources().getColor(R.color.color_red), selector.getCurrentTextColor());
    }

    private static long only(JsonArray rules) {
        assertEquals(rules.toString(), 1, rules.size());
        return rules.get(0).getAsJsonObject().get("id").getAsLong();
    }
}
