/*
 * Supplies a blank onboarding page: the factory returns a plain instance with no arguments, and
 * its view is only the inflated empty layout, created with attachToRoot false so the fragment
 * framework attaches it to the container.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment;

/**
 * Fake onboarding fragment showing an empty layout
 */
public class OnboardingEmptyFakeFragment extends AbstractOnBoardingFragment
{
    /////////
    // CONSTRUCTORS
    /////////

    public static OnboardingEmptyFakeFragment create()
    {
        OnboardingEmptyFakeFragment onboardingEmptyFakeFragment = new OnboardingEmptyFakeFragment();

        return onboardingEmptyFakeFragment;
    }

    /////////
    // VIEW
    /////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding_empty_fake, container, false);

        return view;
    }
}
