/*
 * Hosts an eight-page onboarding pager whose step fragments are created in onCreate and served by
 * an inner FragmentPagerAdapter. The Next label moves one page forward, and back moves one page
 * back. Selecting a page calls showItems on that page, moves the indicator, and at the last three
 * positions changes the session's onboarding rule ordering or starts the finish transition. The
 * adapter writes every fragment the pager actually attaches back into the list, so later getItem
 * calls reach live pages and not unattached copies.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment;
import com.landania.youmiam.ui.view.CustomPagerIndicator;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.util.ArrayList;

public class OnboardingStepsFragment extends AbstractFragment {

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.TextViewNext)
    protected TextView mTextViewNext;

    @BindView(R.id.pager_indicator)
    protected CustomPagerIndicator mPagerIndicator;

    /**
     * Built in onCreate; each entry is replaced by the instance the pager actually attaches.
     */
    private ArrayList<AbstractOnBoardingFragment> mListFragments = new ArrayList<>();
    /**
     * Created in onCreateView with the child fragment manager, so the step pages are nested in
     * this fragment and restored along with it.
     */
    private OnboardingStepsPagerAdapter mAdapter;
    /**
     * Index of the selected page, written only in onPageSelected; Next and back both step from it.
     */
    private int mCurrentPage = 0;

    public static OnboardingStepsFragment create() {
        OnboardingStepsFragment fragment = new OnboardingStepsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order fixes page positions (OnboardingProfilFragment is 0 and
        // OnboardingEmptyFakeFragment is 7), and the position switch in onPageSelected and the
        // count of 8 in getCount rely on it.
        mListFragments.add(OnboardingProfilFragment.create());
        mListFragments.add(OnboardingDietFragment.create());
        mListFragments.add(OnboardingAllergieFragment.create());
        mListFragments.add(OnboardingDislikeFragment.create());
        mListFragments.add(OnboardingLevelFragment.create());
        mListFragments.add(OnboardingEnvieFragment.create());
        mListFragments.add(OnboardingFollowFragment.create());
        mListFragments.add(OnboardingEmptyFakeFragment.create());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_steps, container, false);
        ButterKnife.bind(this, view);

        // It is useful in order to not have the viewpager under the phone's status bar
        mViewPager.setPadding(0, AndroidUtils.getStatusBarHeight(getContext()), 0, 0);

        // The fragment itself also receives touches on the Next label, alongside the click
        // binding.
        mTextViewNext.setOnTouchListener(this);

        mAdapter = new OnboardingStepsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Goes through mListFragments, which holds the attached instance once
                // instantiateItem has run for this position.
                mAdapter.getItem(position).showItems();
                mCurrentPage = position;
                mPagerIndicator.select(mCurrentPage);

                // Add ordering rules for the next steps (onboarding follow chef and end onboarding)
                switch (position) {
                    case 5:
                        Application.getSessionManager().getUserOnboardingRules().updateOrderByFilters(false, true);
                        break;
                    case 6:
                        Application.getSessionManager().getUserOnboardingRules().updateOrderByFilters(true, false);
                        break;
                    case 7:
                        // Reaching position 7, for example with Next pressed on page 6, hands
                        // control to the finish transition on the container fragment.
                        FragmentUtils.fadeOnBoardingFinish(getContainerFragment());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @OnClick(R.id.TextViewNext)
    protected void clickButtonNext() {
        // ViewPager clamps an index past the last page, so on page 7 this stays on page 7.
        mViewPager.setCurrentItem(mCurrentPage + 1, true);
    }

    @Override
    public boolean onBackPressed() {
        // Steps back one page when not on page 0; both branches return true, so back is always
        // consumed here and never leaves the onboarding.
        if (mCurrentPage - 1 >= 0) {
            mViewPager.setCurrentItem(mCurrentPage - 1, true);
            return true;
        } else {
            return true;
        }
    }

    public class OnboardingStepsPagerAdapter extends FragmentPagerAdapter {

        public OnboardingStepsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public AbstractOnBoardingFragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the fragment manager and only
            // calls getItem when none exists; storing the result keeps the list in step with what
            // is shown.
            AbstractOnBoardingFragment fragment = (AbstractOnBoardingFragment) super.instantiateItem(container, position);
            mListFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed count that must match the eight fragments added in onCreate.
            return 8;
        }
    }
}
