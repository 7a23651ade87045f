package com.landania.youmiam.ui.activity.abs;

import androidx.appcompat.app.AppCompatActivity;

import com.landania.youmiam.manager.ViewedItemsManager;

/**
 * Base of the app's activities: each time the activity comes back on screen it reports its
 * screen view through performLaunchScreenView; when it leaves the screen, the items seen on it are
 * sent.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        performLaunchScreenView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewedItemsManager.getInstance().flush();
    }

    /**
     * Override it to launch the screen view
     */
    protected void performLaunchScreenView() {
        // Do nothing
    }
}
