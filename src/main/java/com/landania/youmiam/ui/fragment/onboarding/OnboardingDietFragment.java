/*
 * Sets up the shared onboarding list screen for diets. When a rules object exists, onCreate
 * preselects the user's diet rules and then sets the rule type to DIET. onCreateView inflates the
 * common list layout and gives the header its glyph and diet title.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractListOnBoardingFragment;
import com.landania.youmiam.ui.view.OnBoardingRuleView;

public class OnboardingDietFragment extends AbstractListOnBoardingFragment {

    public static OnboardingDietFragment create() {
        OnboardingDietFragment fragment = new OnboardingDietFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check leaves mPreRules as the base class set it when no rules object is
        // present.
        if (mUserOnboardingRules != null) {
            mPreRules = mUserOnboardingRules.getDiets();
        }
        mType = OnBoardingRuleView.Type.DIET;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_list, container, false);
        ButterKnife.bind(this, view);
        mOnBoardingHeaderView.configure("\ue907", getResources().getString(R.string.onboarding_diet), null);
        // Max, min and exact lines are all set to 2, so the title always takes up two lines.
        mOnBoardingHeaderView.getTextViewTitle().setMaxLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setMinLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setLines(2);
        return view;
    }

}
