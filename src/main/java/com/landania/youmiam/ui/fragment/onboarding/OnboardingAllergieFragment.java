/*
 * Sets up the shared onboarding list screen for allergies. onCreate seeds the preselected rules
 * from the user's allergy rules, if a rules object exists, and sets the rule type to ALLERGIE.
 * onCreateView inflates the common list layout and fills the header with its glyph and title.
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

public class OnboardingAllergieFragment extends AbstractListOnBoardingFragment {

    public static OnboardingAllergieFragment create() {
        OnboardingAllergieFragment fragment = new OnboardingAllergieFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no rules object, mPreRules keeps whatever value the base class left there.
        if (mUserOnboardingRules != null) {
            mPreRules = mUserOnboardingRules.getAllergies();
        }
        mType = OnBoardingRuleView.Type.ALLERGIE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_list, container, false);
        ButterKnife.bind(this, view);
        mOnBoardingHeaderView.configure("\ue903", getResources().getString(R.string.onboarding_allergie), null);
        // The title is fixed at exactly two lines, so the header keeps the same height whatever
        // the title's length.
        mOnBoardingHeaderView.getTextViewTitle().setMaxLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setMinLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setLines(2);
        return view;
    }

}
