/*
 * Shows a recipe's cooking steps as swipeable full-screen pages, followed by two more pages, and
 * finishes the host activity when the last page is selected. onCreate reads the recipe and
 * position from the arguments. onCreateView builds the pager. The inner adapter then uses
 * getStepsCount to decide which fragment each index gets, so the recipe has to be read before the
 * pager asks for pages.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.BundleUtils;

/**
 * Cooking mode: pages through the recipe's steps (one CookingSlidePageFragment each), then its
 * info page (CookingSlideInfoPageFragment), then an empty last page that closes the player.
 */
public class PlayerFragment extends AbstractFragment {

    private ViewPager mViewPager;

    private Recipe mRecipe;
    /**
     * Boxed, so a missing "position" argument reads as null rather than 0.
     */
    private Integer mPosition;

    public static PlayerFragment create(BundleUtils.Builder builder) {
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(builder.getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been set through create; a fragment built without arguments has
        // a null getArguments().
        mRecipe = (Recipe) getArguments().get("recipe");
        mPosition = (Integer) getArguments().get("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        if (getActivity() instanceof FragmentContainerActivity) {
            ((FragmentContainerActivity) getActivity()).hideToolbar();
        }

        // Uses the child fragment manager, so the page fragments are kept and restored together
        // with this fragment rather than with the activity.
        final PlayerPagerAdapter adapter = new PlayerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping past the info page onto the empty last page closes the player.
                if (position == adapter.getCount() - 1 && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        return rootView;
    }

    private int getStepsCount() {
        // A null recipe gives zero steps, so the pager still has its two trailing pages.
        return mRecipe != null ? mRecipe.getSteps().size() : 0;
    }

    /**
     * Steps first, then the info page, then the empty last page.
     */
    private class PlayerPagerAdapter extends FragmentStatePagerAdapter {

        PlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Indices below the step count get step pages. Example with 3 steps: indices 0 to 2
            // are steps, and 3 and 4 fall through to the info page below.
            if (position < getStepsCount()) {
                CookingSlidePageFragment.Builder builder = new CookingSlidePageFragment.Builder()
                        .step(mRecipe.getSteps().get(position));
                return CookingSlidePageFragment.create(builder);
            }

            // Both trailing indices get an info page, and only the final one, getCount() - 1, is
            // built with isLast true. Example with 3 steps: the count is 5, index 3 has isLast
            // false and index 4 has isLast true.
            CookingSlideInfoPageFragment.Builder builder = new CookingSlideInfoPageFragment.Builder(mSource)
                    .isLast(position == getCount() - 1);
            builder.recipe(mRecipe).position(mPosition).sponsor(mSponsor);
            return CookingSlideInfoPageFragment.create(builder);
        }

        @Override
        public int getCount() {
            // Two pages past the steps. With zero steps the count is 2, and selecting index 1
            // still finishes the activity.
            return getStepsCount() + 2;
        }
    }
}
