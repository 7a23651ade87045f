/*
 * Onboarding page for following chefs. It seeds the list state with the user's chosen chefs and
 * the CHEFS type, then shows the shared list layout with its own header. Once the activity exists,
 * it watches grid scrolling: the listener compares the first and last visible positions with the
 * ones it remembered. Positions that leave the screen go to onItemExit and positions that enter go
 * to onItemEnter. Both handlers pass the chef rule at that grid position to ViewedItemsManager
 * under the onboarding source name.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.manager.ViewedItemsManager;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractListOnBoardingFragment;
import com.landania.youmiam.ui.view.OnBoardingRuleView;
import com.landania.youmiam.util.FeedUtils;

/**
 * Fragment for onboarding Fragment (Follow Users)
 */
public class OnboardingFollowFragment extends AbstractListOnBoardingFragment
{
    /////////
    // CONSTRUCTORS
    /////////

    public static OnboardingFollowFragment create()
    {
        OnboardingFollowFragment onboardingFollowFragment = new OnboardingFollowFragment();

        return onboardingFollowFragment;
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
            mPreRules = mUserOnboardingRules.getChefs();
        }
        mType = OnBoardingRuleView.Type.CHEFS;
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
                "\ue90c",
                getResources().getString(R.string.onboarding_users),
                null);
        // Fixing the title at exactly two lines keeps the header height the same whether the text
        // wraps or not.
        mOnBoardingHeaderView.getTextViewTitle().setMaxLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setMinLines(2);
        mOnBoardingHeaderView.getTextViewTitle().setLines(2);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The scroll listener is added only after the parent's setup, and it reads the grid's
        // layout manager again on every scroll event.
        super.onActivityCreated(savedInstanceState);

        // Add listener to manage displayed Items
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // -1 means nothing recorded yet, the same value the layout manager returns when no
            // item is visible.
            int oldLastVisibleItemPosition = -1;
            int oldFirstVisibleItemPosition = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Each find call below queries the current layout, so every comparison in this
                // event uses live positions.
                final GridLayoutManager layoutManager = mLayoutManagerRecycler;

                // On supprime les anciens objets qui ne sont plus affichés
                if (oldFirstVisibleItemPosition != layoutManager
                        .findFirstVisibleItemPosition()
                        && (oldFirstVisibleItemPosition > -1)
                        && (oldFirstVisibleItemPosition != layoutManager
                        .findFirstVisibleItemPosition()))
                {
                    // The remembered first position is reported as exited once the first visible
                    // item changes; for example, when first goes from 0 to 2, only onItemExit(0)
                    // is called.
                    onItemExit(oldFirstVisibleItemPosition);
                }

                // On remplace le premier item affiché
                if (oldFirstVisibleItemPosition != layoutManager
                        .findFirstVisibleItemPosition()
                        && layoutManager.findFirstVisibleItemPosition() > -1)
                {
                    // The new first position is reported and remembered, so the next event reacts
                    // only to a further change.
                    onItemEnter(layoutManager.findFirstVisibleItemPosition());
                    oldFirstVisibleItemPosition = layoutManager
                            .findFirstVisibleItemPosition();
                }

                // On supprime les anciens objets qui ne sont plus affichés
                if (oldFirstVisibleItemPosition != oldLastVisibleItemPosition
                        && oldLastVisibleItemPosition != layoutManager
                        .findLastVisibleItemPosition())
                {
                    // The previous last position exits only if one was recorded and the last
                    // visible item has moved.
                    if (oldLastVisibleItemPosition > -1
                            && oldLastVisibleItemPosition != layoutManager
                            .findLastVisibleItemPosition())
                    {
                        onItemExit(oldLastVisibleItemPosition);
                    }

                    // On remplace le dernier item affiché
                    if (layoutManager.findLastVisibleItemPosition() > -1)
                    {
                        // After the remembered last is updated, every position from the remembered
                        // first to last is reported as entering; for example, first 2 and last 5
                        // gives onItemEnter for 2, 3, 4 and 5.
                        oldLastVisibleItemPosition = layoutManager
                                .findLastVisibleItemPosition();
                        // The loop is skipped when the remembered first and last are the same
                        // position.
                        if (oldFirstVisibleItemPosition != oldLastVisibleItemPosition)
                        {

                            for (int pos = oldFirstVisibleItemPosition; pos <= oldLastVisibleItemPosition; pos += 1)
                            {
                                onItemEnter(pos);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The position is a grid position, so the chef is read from the grid's list (mRules).
     */
    public void onItemEnter(int position)
    {
        // Ajoute les items affiches à la liste
        if (mRules.size() > position)
        {
            // Positions at or past mRules.size() are skipped by the check above. The chef is sent
            // with its grid position and the onboarding source name.
            ViewedItemsManager.getInstance().startsShowingObject(
                    (OnBoardingRule) mRules.get(position),
                    FeedUtils.Source.ONBOARDING.getName(),
                    position,
                    true);
        }
    }

    /**
     * Stopping needs only the chef's remote id and the source name, whereas starting takes the
     * whole rule and its position.
     */
    public void onItemExit(int position)
    {
        // Supprime les items affiches à la liste
        if (mRules.size() > position)
        {
            // The same size check as onItemEnter skips positions at or past the end of mRules.
            long id = ((OnBoardingRule) mRules.get(position)).getRemoteId();
            ViewedItemsManager.getInstance().stopsShowingObject(id, FeedUtils.Source.ONBOARDING.getName());
        }
    }
}
