/*
 * Hosts SettingsFragment inside a ContainerFragment placed in the LinearLayout with id Fragment.
 * The integer extra "show" picks what SettingsFragment.create displays. The toolbar arrow and the
 * hardware back key both ask the container to handle back first. The activity closes only when the
 * container does not consume it.
 */
package com.landania.youmiam.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.fragment.SettingsFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

public class SettingsActivity extends AbstractActivity {

    /**
     * Read once in onCreate; defaults to 3 when the launching intent has no "show" extra.
     */
    private int mShow;

    private Toolbar mToolbar;
    private LinearLayout mLinearLayoutFragment;
    private ContainerFragment mContainerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mShow = getIntent().getIntExtra("show", 3);
        mToolbar = (Toolbar) findViewById(R.id.Toolbar);
        setSupportActionBar(mToolbar);
        // initToolbar needs the support action bar, so setSupportActionBar must run before it.
        initToolbar();
        mLinearLayoutFragment = (LinearLayout) findViewById(R.id.Fragment);
        initContainerFragment();
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen("Settings");
    }

    protected void initToolbar() {
        // An empty title leaves only the navigation arrow visible in the toolbar.
        getSupportActionBar().setTitle("");

        mToolbar.setNavigationIcon(R.drawable.arrow_back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContainerFragment is set in onCreate before any click can arrive, so this call
                // is not null-checked, unlike in onKeyDown.
                boolean l_backConsumed = mContainerFragment.onBackPressed();
                if (!l_backConsumed) {
                    SettingsActivity.this.finish();
                }
            }
        });
    }

    private void initContainerFragment() {
        // After recreation the fragment manager restores the container into the same id, so it is
        // reused instead of a second one being added. The restored container keeps its own state,
        // so mShow is not applied again.
        mContainerFragment = (ContainerFragment) getSupportFragmentManager().findFragmentById(mLinearLayoutFragment.getId());
        if (mContainerFragment != null) {
            return;
        }
        mContainerFragment = new ContainerFragment();
        mContainerFragment.setInitialFragment(SettingsFragment.create(mShow));
        mContainerFragment.setOnBackChangeListener(null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(mLinearLayoutFragment.getId(), mContainerFragment);
        // commitAllowingStateLoss does not throw if the state is already saved, but then the add
        // can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean l_backConsumed;
        // Only the first down event counts, so holding back does not pop several screens.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mContainerFragment != null) {
                l_backConsumed = mContainerFragment.onBackPressed();
            } else {
                l_backConsumed = false;
            }
            // An unconsumed back falls through to the default handling, which normally finishes
            // the activity.
            if (!l_backConsumed) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
