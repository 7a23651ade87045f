/*
 * Profile onboarding step made of gender labels, an age seek bar and plus/minus counters for
 * adults and children. Every control writes into the inherited mUserOnboardingRules at once. The
 * click handlers then call updateViews, which redraws the gender colours and counts from those
 * rules, while the age label is refreshed by the seek bar listener. Without rules the controls
 * store nothing and the labels keep their layout contents, but the seek bar and age label still
 * move.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment;

/**
 * First onboarding step: gender, age, and the number of adults and children at home, written
 * straight into the session's onboarding rules.
 */
public class OnboardingProfilFragment extends AbstractOnBoardingFragment {

    /**
     * The seek bar progress is age minus MIN_AGE, so progress 0..87 covers ages 12..99. MAX_PEOPLE
     * caps both counters, and the handlers never take a count below 0.
     */
    private static final int MIN_AGE = 12;
    private static final int MAX_AGE = 99;
    private static final int MAX_PEOPLE = 10;

    @BindView(R.id.TextViewOnboardingFemale)
    protected TextView mTextViewFemale;

    @BindView(R.id.TextViewOnboardingMale)
    protected TextView mTextViewMale;

    @BindView(R.id.TextViewOnboardingAge)
    protected TextView mTextViewAge;

    @BindView(R.id.SeekBarOnboardingAge)
    protected SeekBar mSeekBarAge;

    @BindView(R.id.TextViewOnboardingParents)
    protected TextView mTextViewParents;

    @BindView(R.id.TextViewOnboardingChilds)
    protected TextView mTextViewChilds;

    public static OnboardingProfilFragment create() {
        OnboardingProfilFragment fragment = new OnboardingProfilFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_profil, container, false);
        ButterKnife.bind(this, view);
        mOnBoardingHeaderView.configure(null, getResources().getString(R.string.onboarding_profil), null);

        // With a max of 87, progress 0 is age 12 and progress 87 is age 99.
        mSeekBarAge.setMax(MAX_AGE - MIN_AGE);
        if (mUserOnboardingRules != null) {
            // This is set before the listener below is attached, so showing the stored age does
            // not write it back. For example, a stored age of 8 shows as 12 while the rules keep
            // their birthday.
            int age = Math.max(MIN_AGE, Math.min(MAX_AGE, mUserOnboardingRules.getAgeFromBirthday()));
            mSeekBarAge.setProgress(age - MIN_AGE);
            mTextViewAge.setText(getResources().getString(R.string.onboarding_profil_age_value, age));
        }
        // fromUser is ignored, so any later progress change, including one made in code, rewrites
        // the birthday.
        mSeekBarAge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 18 gives age 30, which is stored through
                // setBirthdayWithAge.
                int age = MIN_AGE + progress;
                if (mUserOnboardingRules != null) {
                    mUserOnboardingRules.setBirthdayWithAge(age);
                }
                mTextViewAge.setText(getResources().getString(R.string.onboarding_profil_age_value, age));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Colours the gender labels and fills the counts once the views are bound.
        updateViews();
        return view;
    }

    @OnClick(R.id.TextViewOnboardingFemale)
    protected void clickFemale() {
        if (mUserOnboardingRules != null) {
            mUserOnboardingRules.setGender(OnBoardingRules.SEX_FEMALE);
        }
        updateViews();
    }

    @OnClick(R.id.TextViewOnboardingMale)
    protected void clickMale() {
        if (mUserOnboardingRules != null) {
            mUserOnboardingRules.setGender(OnBoardingRules.SEX_MALE);
        }
        updateViews();
    }

    @OnClick(R.id.TextViewOnboardingParentsLess)
    protected void clickParentsLess() {
        // The guard keeps the count at 0 or above; a tap at 0 only refreshes the views.
        if (mUserOnboardingRules != null && mUserOnboardingRules.getParents() > 0) {
            mUserOnboardingRules.setParents(mUserOnboardingRules.getParents() - 1);
        }
        updateViews();
    }

    @OnClick(R.id.TextViewOnboardingParentsMore)
    protected void clickParentsMore() {
        // At MAX_PEOPLE the tap is ignored, so a count already above 10 can only go down.
        if (mUserOnboardingRules != null && mUserOnboardingRules.getParents() < MAX_PEOPLE) {
            mUserOnboardingRules.setParents(mUserOnboardingRules.getParents() + 1);
        }
        updateViews();
    }

    @OnClick(R.id.TextViewOnboardingChildsLess)
    protected void clickChildsLess() {
        // Same lower bound of 0 as the adults counter.
        if (mUserOnboardingRules != null && mUserOnboardingRules.getChilds() > 0) {
            mUserOnboardingRules.setChilds(mUserOnboardingRules.getChilds() - 1);
        }
        updateViews();
    }

    @OnClick(R.id.TextViewOnboardingChildsMore)
    protected void clickChildsMore() {
        // Same upper bound, MAX_PEOPLE, as the adults counter.
        if (mUserOnboardingRules != null && mUserOnboardingRules.getChilds() < MAX_PEOPLE) {
            mUserOnboardingRules.setChilds(mUserOnboardingRules.getChilds() + 1);
        }
        updateViews();
    }

    /**
     * Shows the chosen gender in red and the household counts.
     */
    private void updateViews() {
        // Without rules the gender and count labels keep whatever the layout set.
        if (mUserOnboardingRules == null) {
            return;
        }
        // A gender matching neither constant leaves both labels grey.
        int gender = mUserOnboardingRules.getGender();
        mTextViewFemale.setTextColor(getResources().getColor(gender == OnBoardingRules.SEX_FEMALE ? R.color.color_red : R.color.color_grey));
        mTextViewMale.setTextColor(getResources().getColor(gender == OnBoardingRules.SEX_MALE ? R.color.color_red : R.color.color_grey));
        mTextViewParents.setText(String.valueOf(mUserOnboardingRules.getParents()));
        mTextViewChilds.setText(String.valueOf(mUserOnboardingRules.getChilds()));
    }
}
