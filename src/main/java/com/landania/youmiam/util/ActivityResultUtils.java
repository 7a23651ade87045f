/*
 * Builds the result that closes an activity and tells its caller which screen to push next. Both
 * public methods go through finishAndPush and differ only in the screen name they take from
 * LocalBroadcastUtils.
 */
package com.landania.youmiam.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends an activity started for a result and asks its caller to push a screen: RESULT_OK with the
 * action "activity.result.action.push.fragment", the "fragment" extra naming the screen and the
 * builder's extras (read by RecipeFragment.onActivityResult).
 */
public class ActivityResultUtils {

    public static final String ACTION_PUSH_FRAGMENT = "activity.result.action.push.fragment";

    private ActivityResultUtils() {
    }

    public static void finishAndPushRecipeFragment(Activity activity, BundleUtils.Builder builder) {
        finishAndPush(activity, builder, LocalBroadcastUtils.FRAGMENT_RECIPE);
    }

    public static void finishAndPushProfileFragment(Activity activity, BundleUtils.Builder builder) {
        finishAndPush(activity, builder, LocalBroadcastUtils.FRAGMENT_PROFILE);
    }

    /**
     * The builder's extras are written before "fragment", so a builder extra with that key would
     * be replaced by the screen name. setResult must come before finish, because finish sends
     * whatever result is set at that moment.
     */
    private static void finishAndPush(Activity activity, BundleUtils.Builder builder, String fragment) {
        Intent data = new Intent(ACTION_PUSH_FRAGMENT);
        builder.buildExtraTo(data);
        data.putExtra("fragment", fragment);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
