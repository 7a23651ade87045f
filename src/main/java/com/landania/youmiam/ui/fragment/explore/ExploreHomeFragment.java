/*
 * Builds the explore home page: a two-column grid of shortcuts fetched from the explore service, a
 * search field, a user-search button and an animated hint. A shortcut tap runs a search on the
 * parent ExploreFragment at step 1, and a tap on the search field opens the parent's autocomplete.
 * A Timer ticks every 125 ms to type one of four hint strings character by character, then pause
 * and move to the next. The timer is created in onCreateView and cancelled in onDestroyView.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.explore.Shortcut;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.ShortcutAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.ScrollViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreHomeFragment extends AbstractAppBarFragment {

    @BindView(R.id.RecyclerViewCategories)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.searchField)
    protected LinearLayout mSearchField;
    @BindView(R.id.searchUsersButton)
    protected Button msearchUsersButton;
    @BindView(R.id.SearchHints)
    protected TextView mSearchHint;

    /**
     * Set by the parent through setExploreFragment; while it is null, shortcut taps and
     * search-field clicks only record analytics.
     */
    private ExploreFragment mExploreFragment;

    private RecyclerView.LayoutManager mLayoutManagerRecycler;
    private ShortcutAdapter mAdapterShortcuts;
    /**
     * Index into mHints of the hint being typed; wrapped to 0 once it passes the last hint.
     */
    private int currentHint = 0;
    /**
     * Tick counter within the current hint: while it is at most the hint's length it is the number
     * of characters shown, and beyond that it counts pause ticks.
     */
    private int currentHintPos = 0;
    private String[] mHints = new String[4];
    private Timer mTimer;

    public static ExploreHomeFragment create() {
        return new ExploreHomeFragment();
    }

    public void setExploreFragment(ExploreFragment mExploreFragment) {
        this.mExploreFragment = mExploreFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Recorded each time the view is created, not once per fragment.
        AnalyticsUtils.getInstance().track("Search - Home", new HashMap<String, Object>());

        View view = inflater.inflate(R.layout.fragment_explore_home, container, false);
        ButterKnife.bind(this, view);

        ScrollViewUtils.setStyleScrollView(mRecyclerView.getContext(), mRecyclerView);

        // Two shortcuts per row.
        mLayoutManagerRecycler = new GridLayoutManager(getActivity(), 2);
        mLayoutManagerRecycler.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManagerRecycler);
        mAdapterShortcuts = new ShortcutAdapter();
        mAdapterShortcuts.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Shortcut shortcut = mAdapterShortcuts.getItem(position);
                AnalyticsUtils.getInstance().track("Search - Shortcut", AnalyticsUtils.categoryProps(shortcut, position));
                if (mExploreFragment != null && shortcut != null) {
                    mExploreFragment.onSearchClick(shortcut.getName(), 1);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapterShortcuts);
        // The shortcuts are requested again each time the view is created.
        loadDataIfNeeded();


        mHints[0] = getResources().getString(R.string.dynamic_search_text_recipe);
        mHints[1] = getResources().getString(R.string.dynamic_search_text_ingredient);
        mHints[2] = getResources().getString(R.string.dynamic_search_text_tag);
        mHints[3] = getResources().getString(R.string.dynamic_search_text_fridge);


        mTimer = new Timer();

        // types the hints out one character at a time
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateHint();
            }
        }, 0, 125);


        return view;
    }

    private void updateHint() {
        Activity activity = getActivity();
        // Ticks that arrive while the fragment is detached are skipped without advancing the hint.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // reset index
                    if (currentHint >= mHints.length) {
                        currentHint = 0;
                    }

                    String curStr = mHints[currentHint];

                    // test if we need to move to the next hint
                    if (currentHintPos >= curStr.length() + 10) {
                        currentHintPos = 0;
                        currentHint++;
                    } else if (currentHintPos > curStr.length()) {
                        // keep the full hint displayed for a while
                        currentHintPos++;
                    } else {
                        // currentHintPos never exceeds the hint's length on this branch, so the
                        // substring stays in range; position 0 shows empty text.
                        mSearchHint.setText(mHints[currentHint].substring(0, currentHintPos));
                        currentHintPos++;
                    }
                }
            });
        }
    }

    private void loadDataIfNeeded() {
        Application.getRestClient().getExploreServiceImpl().shortcuts(new Callback<List<Shortcut>>() {
            @Override
            public void onResponse(Call<List<Shortcut>> call, Response<List<Shortcut>> response) {
                // The response body goes straight to the adapter; a failed call leaves the grid as
                // it was.
                mAdapterShortcuts.setShortcuts(response.body());
                updateShortcutsView();
            }

            @Override
            public void onFailure(Call<List<Shortcut>> call, Throwable t) {}
        });
    }

    private void updateShortcutsView() {
        mAdapterShortcuts.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so no more hint updates are posted once the view is gone; the next
        // onCreateView starts a new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.searchUsersButton)
    protected void clickSearchUser() {
        // The user search opens through a local broadcast rather than through this fragment's own
        // fragment manager, carrying the inherited sponsor.
        BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_SEARCH_SUGGERED)
                .sponsor(mSponsor);
        LocalBroadcastUtils.pushSearchUsersFragment(getContext(), builder);
    }

    @OnClick(R.id.searchField)
    protected void clickSearchRecipes() {
        AnalyticsUtils.getInstance().track("Search - Autocomplete launched", new HashMap<String, Object>());
        if (mExploreFragment != null) {
            mExploreFragment.showAutocomplete();
        }
    }
}
