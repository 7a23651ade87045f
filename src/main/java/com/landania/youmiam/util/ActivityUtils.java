/*
 * Each method builds an explicit intent for one activity, adds the extras that activity reads, and
 * starts it. Home and login clear the task, so back cannot return to earlier screens. The other
 * screens go through start, which adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity caller. The
 * recipe viewer is started for a result under REQUEST_RECIPE_VIEWER, so its push request from
 * ActivityResultUtils reaches the caller. The session's onboarding rules decide between home and
 * the onboarding.
 */
package com.landania.youmiam.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeActivity;
import com.landania.youmiam.ui.Delivery.DeliveryActivity;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.activity.LoginActivity;
import com.landania.youmiam.ui.activity.OnboardingActivity;
import com.landania.youmiam.ui.activity.RecipeViewerActivity;
import com.landania.youmiam.ui.activity.SettingsActivity;
import com.landania.youmiam.ui.activity.ShopListActivity;
import com.landania.youmiam.ui.activity.Video.VideoPlayerActivity;

import java.util.HashMap;

/**
 * Static helpers that start the app's activities with the extras each one reads.
 */
public class ActivityUtils {

    /**
     * Request code of the recipe viewer; its result is read by RecipeFragment.onActivityResult.
     */
    public static final int REQUEST_RECIPE_VIEWER = 1000;

    /**
     * These keys are shared with the receiving activities; renaming one changes what those
     * activities find in their intent.
     */
    public static final String EXTRA_DEEPLINK = "deeplink";
    public static final String EXTRA_SHOW_REGISTER = "show_register";
    public static final String EXTRA_FROM_DEMO = "from_demo";
    public static final String EXTRA_FIRST_ONBOARDING = "first_onboarding";
    public static final String EXTRA_CONTEST_TAG_ID = "contestTagId";

    private ActivityUtils() {
    }

    /**
     * Home becomes the only screen of the task; the deeplink, when given, is opened there.
     */
    public static void showHome(Activity activity, HashMap deeplink) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (deeplink != null) {
            intent.putExtra(EXTRA_DEEPLINK, deeplink);
        }
        // NEW_TASK with CLEAR_TASK finishes every activity of the task before home starts, so back
        // leaves the app instead of returning to login or the onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Home for a user whose onboarding is done, else the first onboarding.
     */
    public static void showHomeOrOnBoarding(Activity activity, HashMap deeplink) {
        // A null rule set counts as onboarding not done, so that user goes to the first
        // onboarding. The deeplink is dropped in that branch.
        OnBoardingRules rules = Application.getSessionManager().getUserOnboardingRules();
        if (rules != null && rules.isOnBoarding()) {
            showHome(activity, deeplink);
        } else {
            // Unlike showHome, this branch does not clear the task.
            showOnboarding(activity, true);
        }
    }

    public static void showLogin(Context context, boolean register, HashMap deeplink) {
        showLogin(context, register, false, deeplink);
    }

    /**
     * The login screen (or its register mode) as the only screen of the task; coming from the
     * demo ends the demo mode.
     */
    public static void showLogin(Context context, boolean register, boolean fromDemo, HashMap deeplink) {
        if (fromDemo) {
            // Demo mode is switched off before LoginActivity is started, so the session already
            // reads as non-demo when that screen opens.
            Application.getSessionManager().setModeDemo(false);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_SHOW_REGISTER, register);
        intent.putExtra(EXTRA_FROM_DEMO, fromDemo);
        if (deeplink != null) {
            intent.putExtra(EXTRA_DEEPLINK, deeplink);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showOnboarding(Context context, boolean firstOnboarding) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(EXTRA_FIRST_ONBOARDING, firstOnboarding);
        start(context, intent);
    }

    /**
     * Sends a logged user who has never been through the onboarding, on this phone nor on the
     * server, to it (unless the onboarding is already on screen).
     */
    public static void showOnboardingIfNeeded(Activity activity) {
        SessionManager session = Application.getSessionManager();
        // The checks run in order: no session, logged out, demo mode, or already on the onboarding
        // screen. The last one keeps the onboarding from being stacked on top of itself.
        if (session == null || !session.isLogged() || session.isModeDemo() || activity instanceof OnboardingActivity) {
            return;
        }
        OnBoardingRules rules = session.getUserOnboardingRules();
        // Both tests must hold: the server rules (null counts as not done) and the local flag in
        // PreferencesUtils. For example, null rules with the flag unset show the onboarding, while
        // done rules with the flag unset do not.
        if ((rules == null || !rules.isOnBoarding()) && !PreferencesUtils.getInstance().onboardingHasAlreadySeen()) {
            showOnboarding(activity, true);
        }
    }

    public static void showSettingsActivity(Context context, int show) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("show", show);
        start(context, intent);
    }

    public static void showShopList(Context context) {
        start(context, new Intent(context, ShopListActivity.class));
    }

    public static void showDelivery(Context context, String ids, String providersIds) {
        Intent intent = new Intent(context, DeliveryActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("providersIds", providersIds);
        start(context, intent);
    }

    public static void showCreateRecipe(Context context) {
        start(context, new Intent(context, CreateRecipeActivity.class));
    }

    public static void showCreateRecipeForContest(Context context, Long tagId) {
        Intent intent = new Intent(context, CreateRecipeActivity.class);
        // Because tagId is a boxed Long, the Serializable overload of putExtra is chosen, so a
        // null id is stored as null instead of failing on unboxing.
        intent.putExtra(EXTRA_CONTEST_TAG_ID, tagId);
        start(context, intent);
    }

    public static void showEditRecipe(Context context, Recipe recipe) {
        Intent intent = new Intent(context, CreateRecipeActivity.class);
        // Editing and creating share CreateRecipeActivity; this extra is the only thing that sets
        // this call apart from showCreateRecipe.
        intent.putExtra(BundleUtils.KEY_RECIPE, recipe);
        start(context, intent);
    }

    public static void showRecipeViewer(Activity activity, BundleUtils.Builder builder) {
        Intent intent = new Intent(activity, RecipeViewerActivity.class);
        builder.buildExtraTo(intent);
        // An Activity is required here, not any Context, because the result comes back to its
        // onActivityResult under REQUEST_RECIPE_VIEWER.
        activity.startActivityForResult(intent, REQUEST_RECIPE_VIEWER);
    }

    /**
     * The viewer with the extras of a "push activity" broadcast.
     */
    public static void showRecipeViewer(Activity activity, Intent extras) {
        Intent intent = new Intent(activity, RecipeViewerActivity.class);
        // getExtras is null when the incoming intent carries none. The check keeps that null away
        // from putExtras, and the viewer then starts with no extras.
        if (extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        activity.startActivityForResult(intent, REQUEST_RECIPE_VIEWER);
    }

    public static void showVideo(Activity activity, Intent extras) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // Only "video_link" is copied from the incoming intent. A missing link is put as null.
        intent.putExtra("video_link", extras.getSerializableExtra("video_link"));
        activity.startActivity(intent);
    }

    public static void showConditions(Activity activity) {
        showUrl(activity, activity.getString(R.string.url_conditions));
    }

    public static void showConfidentiality(Activity activity) {
        showUrl(activity, activity.getString(R.string.url_confidentiality));
    }

    private static void showUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context, such as the application, has no task of its own, so Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
