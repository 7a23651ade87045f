package com.landania.youmiam.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.ui.fragment.onboarding.OnboardingWelcomeFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

/**
 * Hosts the onboarding: a container that starts with the welcome screen for the session user; the
 * steps and the finish screen fade in the same container. Back goes to the container first.
 */
public class OnboardingActivity extends AbstractActivity {

    protected LinearLayout mLinearLayoutFragment;

    private ContainerFragment mContainerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(mLinearLayoutFragment.getId()) instanceof ContainerFragment) {
            mContainerFragment = (ContainerFragment) getSupportFragmentManager().findFragmentById(mLinearLayoutFragment.getId());
            return;
        }

        boolean firstOnboarding = getIntent().getBooleanExtra(ActivityUtils.EXTRA_FIRST_ONBOARDING, false);

        mContainerFragment = new ContainerFragment();
        mContainerFragment.setInitialFragment(OnboardingWelcomeFragment.create(Application.getSessionManager().getUser(), firstOnboarding));
        mContainerFragment.setOnBackChangeListener(null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(mLinearLayoutFragment.getId(), mContainerFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen("Onboarding");
    }

    @Override
    public void onBackPressed() {
        if (mContainerFragment == null || !mContainerFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
