/*
 * Shows three tappable cooking level labels. A tap calls selectLevel, which writes the level
 * constant into the inherited mUserOnboardingRules and then recolours all three labels from the
 * stored value. The labels are bound by ButterKnife in onCreateView, so updateViews may only run
 * after that binding.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment;

/**
 * Onboarding step for the cooking level: beginner (0), intermediate (1) or expert (2), written
 * into the session's onboarding rules; -1 stays until one is chosen.
 */
public class OnboardingLevelFragment extends AbstractOnBoardingFragment {

    /**
     * These are the values written to and read back from the rules' cooking level. They must stay
     * distinct, and none may be -1, which updateViews uses for "no rules".
     */
    public static final int LEVEL_BEGINNER = 0;
    public static final int LEVEL_INTERMEDIATE = 1;
    public static final int LEVEL_EXPERT = 2;

    @BindView(R.id.TextViewOnboardingLevelBeginner)
    protected TextView mTextViewBeginner;

    @BindView(R.id.TextViewOnboardingLevelIntermediate)
    protected TextView mTextViewIntermediate;

    @BindView(R.id.TextViewOnboardingLevelExpert)
    protected TextView mTextViewExpert;

    /**
     * No arguments are set, because the fragment takes all its state from the inherited rules.
     */
    public static OnboardingLevelFragment create() {
        OnboardingLevelFragment fragment = new OnboardingLevelFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_level, container, false);
        // Binding must come before the header call and updateViews, since both use the bound
        // fields.
        ButterKnife.bind(this, view);
        mOnBoardingHeaderView.configure(null, getResources().getString(R.string.onboarding_level), null);
        updateViews();
        return view;
    }

    @OnClick(R.id.TextViewOnboardingLevelBeginner)
    protected void clickBeginner() {
        selectLevel(LEVEL_BEGINNER);
    }

    @OnClick(R.id.TextViewOnboardingLevelIntermediate)
    protected void clickIntermediate() {
        selectLevel(LEVEL_INTERMEDIATE);
    }

    @OnClick(R.id.TextViewOnboardingLevelExpert)
    protected void clickExpert() {
        selectLevel(LEVEL_EXPERT);
    }

    /**
     * With no rules the tap stores nothing, but the labels are still refreshed and all show grey.
     */
    private void selectLevel(int level) {
        if (mUserOnboardingRules != null) {
            mUserOnboardingRules.setCookingLevel(level);
        }
        updateViews();
    }

    /**
     * Shows the chosen level in red.
     */
    private void updateViews() {
        // -1 matches no constant, so with no rules every label is grey. For example, a stored
        // level of 1 makes only the intermediate label red.
        int level = mUserOnboardingRules != null ? mUserOnboardingRules.getCookingLevel() : -1;
        mTextViewBeginner.setTextColor(getResources().getColor(level == LEVEL_BEGINNER ? R.color.color_red : R.color.color_grey));
        mTextViewIntermediate.setTextColor(getResources().getColor(level == LEVEL_INTERMEDIATE ? R.color.color_red : R.color.color_grey));
        mTextViewExpert.setTextColor(getResources().getColor(level == LEVEL_EXPERT ? R.color.color_red : R.color.color_grey));
    }
}
