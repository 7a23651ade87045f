package com.landania.youmiam.ui.activity.abs;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: each time the activity comes back on screen it reports its
 * screen view through performLaunchScreenView.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        performLaunchScreenView();
    }

    /**
     * Override it to launch the screen view
     */
    protected void performLaunchScreenView() {
        // Do nothing
    }
}
