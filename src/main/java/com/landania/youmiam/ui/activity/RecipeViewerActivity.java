/*
 * Shows a recipe player: the container fragment starts on a PlayerFragment built from this
 * activity's intent extras. While the activity is resumed, a local broadcast receiver waits for
 * requests to push another activity. It opens the video screen only when the request names the
 * video player.
 */
package com.landania.youmiam.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.PlayerFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.BundleUtils;

public class RecipeViewerActivity extends FragmentContainerActivity {

    private BroadcastReceiver mBroadcastReceiverUtils = new BroadcastReceiver() {
        @Override
        public void onReceive(Context p_context, Intent p_intent) {
            // Ignores broadcasts that lack an action or extras, so the string lookups below cannot
            // hit null.
            if (p_intent != null && p_intent.getAction() != null && p_intent.getExtras() != null) {
                // The registered filter already limits the action, but this check keeps the
                // receiver correct if it is registered more widely.
                if (p_intent.getAction().equals("broadcast.receiver.action.push.activity")) {
                    String l_string = p_intent.getExtras().getString("activity");
                    if (l_string != null && l_string.equals("activity.video.player")) {
                        // Forwards the whole broadcast intent, so the video screen reads its
                        // arguments from the broadcast extras.
                        ActivityUtils.showVideo(RecipeViewerActivity.this, p_intent);
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, because returning to the activity can bring the status bar back.
        AndroidUtils.hideStatusBar(this);

        // Registered in onResume but unregistered in onStop, so any earlier registration left by a
        // pause without a stop is dropped before registering again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverUtils);
        IntentFilter l_intentFilter = new IntentFilter("broadcast.receiver.action.push.activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiverUtils, l_intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the registration in onResume; a stopped activity no longer reacts to push
        // requests.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverUtils);
    }

    @Override
    protected ContainerFragment buildFragment(Bundle p_savedInstanceState) {
        Intent l_intent = getIntent();
        // Copies the launching intent's extras into a builder that PlayerFragment.create turns
        // into the player's arguments.
        BundleUtils.Builder l_bundleBuilder = BundleUtils.builderFromIntent(l_intent);
        ContainerFragment p_containerFragment = new ContainerFragment();
        p_containerFragment.setInitialFragment(PlayerFragment.create(l_bundleBuilder));
        // With no back-change listener, nothing outside the container is told when its back stack
        // changes.
        p_containerFragment.setOnBackChangeListener(null);
        return p_containerFragment;
    }

}
