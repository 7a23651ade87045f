/*
 * Onboarding page for liked tags. On creation it seeds the inherited list state with the user's
 * existing liked tags and sets the list type to TAGS_LIKE. It then inflates the shared list
 * layout, binds its views and sets the header icon and title.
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

/**
 * Fragment for onboarding Fragment (Catégories)
 */
public class OnboardingEnvieFragment extends AbstractListOnBoardingFragment
{
    /////////
    // CONSTRUCTORS
    /////////

    public static OnboardingEnvieFragment create()
    {
        OnboardingEnvieFragment onboardingEnvieFragment = new OnboardingEnvieFragment();
        return onboardingEnvieFragment;
    }

    /////////
    // VIEW
    /////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without loaded user rules, mPreRules is left unchanged; mType is set in either case.
        if (mUserOnboardingRules != null) {
            mPreRules = mUserOnboardingRules.getTagsLike();
        }
        mType = OnBoardingRuleView.Type.TAGS_LIKE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding_list, container, false);
        // Binding has to come before the header setup, because mOnBoardingHeaderView is filled by
        // it.
        ButterKnife.bind(this, view);

        mOnBoardingHeaderView.configure(
                "\ue90a",
                getResources().getString(R.string.onboarding_envy),
                null);
        // Fixing the title at exactly two lines keeps the header height the same whether the text
        // wraps or not.
        mOnBoardingHeaderView.getTextViewTitle().setMaxLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setMinLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setLines(2);

        return view;
    }
}
