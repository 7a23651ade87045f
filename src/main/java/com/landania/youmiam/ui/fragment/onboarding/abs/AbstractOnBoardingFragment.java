/*
 * Base for onboarding fragments. onCreate loads the current user's onboarding rules from the
 * session manager into mUserOnboardingRules before any views exist, and showItems is an empty hook
 * that subclasses override to reveal their content.
 */
package com.landania.youmiam.ui.fragment.onboarding.abs;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.view.OnBoardingHeaderView;

public abstract class AbstractOnBoardingFragment extends AbstractFragment {

    protected OnBoardingRules mUserOnboardingRules;

    /**
     * Nullable because layouts without this header leave it unset.
     */
    @BindView(R.id.OnBoardingHeaderView)
    @Nullable
    protected OnBoardingHeaderView mOnBoardingHeaderView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserOnboardingRules = Application.getSessionManager().getUserOnboardingRules();
    }

    public void showItems() {

    }
}
