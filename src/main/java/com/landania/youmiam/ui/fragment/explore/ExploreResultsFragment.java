/*
 * Shows recipe search results in a paged list. The search text, the session's temporary filter and
 * the page number go to the recipe service. The callback drops unavailable recipes, passes the
 * rest to the base list class and decides whether the parent explore screen shows a sponsored ad.
 * onCreateView wires the filter and sort buttons to dialogs and starts the first load. updateData
 * and reload restart the search from page one after the text or filter changes, first refreshing
 * the filter-count badge and the sort label.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.SearchBasic;
import com.landania.youmiam.model.filter.Filter;
import com.landania.youmiam.ui.adapter.SearchRecipeAdapter;
import com.landania.youmiam.ui.fragment.EmptyStateFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.ui.fragment.feeds.NotRecoHeaderItemDecoration;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreResultsFragment extends AbstractRecyclerViewFragment<FeedObject, SearchRecipeAdapter> {

    @BindView(R.id.SearchFilterButton)
    protected LinearLayout mSearchFilterButton;
    @BindView(R.id.SearchSortButton)
    protected LinearLayout mSearchSortButton;
    @BindView(R.id.NbFilters)
    protected TextView mNbFiltersTextView;

    @BindView(R.id.SearchSortButtonText)
    protected TextView mSortButtonView;
    @BindView(R.id.progress2)
    protected ProgressBar progressBar;

    /**
     * Parent screen that shows or hides the sponsored ad; every use is null-checked, so results
     * still load when it was never set.
     */
    private ExploreFragment mExploreFragment;
    private boolean contextOk = false;
    private boolean viewOk = false;
    /**
     * Starts empty, so the first load in onCreateView searches with no text until updateData
     * supplies one.
     */
    private String mText = "";

    public void setExploreFragment(ExploreFragment fragment) {
        mExploreFragment = fragment;
    }

    /**
     * Handles each page of results: a successful response with a body is shown, while an HTTP
     * error or network failure goes to the base error handling with the status code, or 0 when
     * there was no response.
     */
    private Callback<SearchBasic> mCallbackSearch = new Callback<SearchBasic>() {
        @Override
        public void onResponse(Call<SearchBasic> call, Response<SearchBasic> response) {
            if (response.isSuccessful() && response.body() != null) {
                SearchBasic results = response.body();
                handleSuccessWithFeedObjects(results.getRecipesList());

                //ADWORDS
                if (mExploreFragment != null) {
                    // The ad needs a sponsor user with a positive remote id and a non-empty query.
                    if (results.getSponsoUser() != null && results.getSponsoUser().getRemoteId() > 0 && results.getQuery().length() > 0) {
                        mExploreFragment.showAdword(results);
                    } else {
                        // Hiding only on the first page keeps an ad shown for page one from
                        // disappearing when a later page has no sponsor.
                        if (mCurrentPage == 1) {
                            mExploreFragment.hideAdword();
                        }
                    }
                }
            } else {
                performAfterLoadingError(response.code());
                if (mExploreFragment != null) {
                    // On any error the ad is hidden, whatever page was requested.
                    mExploreFragment.hideAdword();
                }
            }
        }

        @Override
        public void onFailure(Call<SearchBasic> call, Throwable t) {
            performAfterLoadingError(0);
            if (mExploreFragment != null) {
                mExploreFragment.hideAdword();
            }
        }
    };

    private void handleSuccessWithFeedObjects(List<FeedObject> feedObjects) {
        // Falls back to the YOUMIAMATOR source so addSponsoredIds never runs on a null source.
        if (null == mSource) {
            mSource = FeedUtils.Source.YOUMIAMATOR;
        }
        mSource.addSponsoredIds(feedObjects);
        List<FeedObject> filteredFeedObjects = new ArrayList<>();

        for (FeedObject aFeedObject : feedObjects) {
            if (aFeedObject.isObjectAvailable()) {
                filteredFeedObjects.add(aFeedObject);
            }
        }

        // For example, 25 received with 3 unavailable keeps 22 and reports 3 removed, so the base
        // class can account for items the server sent but the list never showed.
        int nbRemovedObjects = feedObjects.size() - filteredFeedObjects.size();

        // show success
        if (!performAfterLoadingSuccess(filteredFeedObjects, nbRemovedObjects)) {
            // When the base class rejects the page, the shopping-list update is skipped.
            return;
        }

        // update shopping list
        ShopListManager.updateRemoteRecipesWithShopList(filteredFeedObjects);
    }

    public static ExploreResultsFragment create(FeedUtils.Source source) {
        ExploreResultsFragment fragment = new ExploreResultsFragment();
        fragment.setSource(source);
        return fragment;
    }

    public void setSource(FeedUtils.Source source) {
        mSource = source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marks a load as in progress before the view exists; reload later resets this to false
        // before requesting the first page.
        mInLoading = true;

        mTypeLayoutManager = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_explore_recipes, container, false);
        ButterKnife.bind(this, rootView);

        mSearchFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each dialog gets a builder made from the fragment's current arguments, and this
                // fragment is passed along so the dialog can report back to it.
                BundleUtils.Builder builder = BundleUtils.builderFromBundle(getArguments());
                DialogUtils.presentFilterDialog(ExploreResultsFragment.this, builder);
            }
        });

        mSearchSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BundleUtils.Builder builder = BundleUtils.builderFromBundle(getArguments());
                DialogUtils.presentSortDialog(ExploreResultsFragment.this, builder);
            }
        });


        super.onActivityCreated(savedInstanceState);

        mAdapter = new SearchRecipeAdapter(mItems, mSource, mSponsor, getContext());
        mRecyclerView.setAdapter(mAdapter);

        // not reco section header in feed
        NotRecoHeaderItemDecoration notRecoHeader = new NotRecoHeaderItemDecoration(mRecyclerView, mAdapter);
        mRecyclerView.addItemDecoration(notRecoHeader);

        //Init Sort button text
        updateSortText(Application.getSessionManager().getFilterTemp());

        // An empty result shows the content error area with the "no results" text.
        mShowFragmentContentError = true;
        mLoadingEmptyTextResId = R.string.search_no_results_text;

        viewOk = true;

        // Loads the first page right away, using whatever mText holds at this point.
        performLoading();
        return rootView;
    }

    public void updateData(String text) {
        if (Application.getSessionManager().getYoumiamator() != null) {
            // Clearing the tags and order to empty JSON objects means a new search text never
            // inherits the previous search's tag and order selections.
            Application.getSessionManager().getYoumiamator().setTags(new JSONObject());
            Application.getSessionManager().getYoumiamator().setOrder(new JSONObject());
        }
        mText = text;
        reload();
    }

    public void updateSortText(Filter filter) {
        // Sort 1 means time and 2 means date; any other value, including 0, shows popularity.
        switch (filter.getSort()) {
            case 1:
                mSortButtonView.setText(getResources().getText(R.string.search_order_time_short));
                break;
            case 2:
                mSortButtonView.setText(getResources().getText(R.string.search_order_date_short));
                break;
            default:
                mSortButtonView.setText(getResources().getText(R.string.search_order_popularity_short));
        }
    }

    public void reload() {
        Log.i("RELOAD", "YES");
        if (mContentFragment != null) {
            mContentFragment.setVisibility(View.GONE);
        }

        Filter filter = Application.getSessionManager().getFilterTemp();
        int nbFilters = filter.getNbFilterSelected();
        // Three selected filters give a red badge reading "3"; none gives a grey badge reading
        // "0".
        if (nbFilters > 0) {
            mNbFiltersTextView.setBackground(getResources().getDrawable(R.drawable.round_red));
            mNbFiltersTextView.setText("" + nbFilters);
        } else {
            mNbFiltersTextView.setBackground(getResources().getDrawable(R.drawable.background_grey_rounded));
            mNbFiltersTextView.setText("0");
        }
        updateSortText(filter);

        // All items are cleared and the paging flags reset before loadInitialPage, so page one
        // replaces the list instead of adding to it.
        mInLoading = false;
        mInitialLoading = true;
        mItems.clear();
        loadInitialPage();
    }

    @Override
    public void performLoading() {
        // Requests 25 recipes per page for the current logical page, along with the string of
        // already received items.
        Application.getRestClient().getRecipeServiceImpl().advancedSearch(mText, getLogicalPageToLoad(), 25, Application.getSessionManager().getFilterTemp(), receivedItemsString(), mCallbackSearch);
    }

    @Override
    protected AbstractFragment getFragmentContentEmpty() {
        return EmptyStateFragment.create(mSource, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contextOk = true;
        // onAttach normally runs before onCreateView, so this reload fires only when the fragment
        // is attached again after its view was already built.
        if (viewOk) {
            reload();
        }
    }

    public String getSearchText() {
        return mText;
    }
}
