/*
 * Hosts a recipe feed whose kind comes from the "source" argument: either plain, as for a tag, or
 * driven by a search toolbar. onCreateView reuses or adds the child feed fragment and, for search,
 * an autocomplete fragment, then inflates the matching toolbar into the app bar. onViewCreated
 * looks that toolbar up, and onActivityCreated sets the title for tag feeds. While resumed, the
 * fragment is registered on the bus, and search toolbar callbacks switch the visible container
 * between recent searches and results. Submitting a search stores it in the recents, resets the
 * toolbar and refreshes the feed with the new query.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.ui.fragment.explore.AutocompleteFragment;
import com.landania.youmiam.ui.fragment.explore.AutocompleteListener;
import com.landania.youmiam.ui.fragment.explore.ExploreFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.SearchToolbar;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.RecentSearchUtils;

/**
 * RecipesFragment
 * Handle a recipe fragment feed
 */
public class RecipesFragment extends AbstractAppBarFragment implements SearchToolbar.SearchToolbarListener, AutocompleteListener {

    // Bundle extras
    private FeedUtils.Source mSource;
    /**
     * Read only when the source is TAG, to build the title.
     */
    private Tag mTag;
    /**
     * The last non-empty query, either passed in or typed. afterTextChanged compares against it to
     * ignore unchanged text.
     */
    private String mQuery;

    private static final int MESSAGE_REQUEST_QUERY = 1;


    protected @BindView(R.id.AppBarLayout) ViewGroup mAppBarLayout;
    protected @BindView(R.id.LayoutRecipesFeedFragment) View mLayoutRecipesFeedFragment;
    protected @BindView(R.id.LayoutExploreRecentFragment) View mLayoutSearchRecentFragment;
    protected @BindView(R.id.LayoutSearchResultRecipeFragment) View mLayoutSearchResultRecipeFragment;

    /**
     * Set only for the SEARCH source; its being null is how updateVisibility and onPause recognise
     * the plain-toolbar case.
     */
    protected SearchToolbar mSearchToolbar;

    /**
     * Child fragments are cached here, but when null they are looked up again in the child
     * fragment manager, so restored instances are reused instead of being added twice.
     */
    private AutocompleteFragment mExploreRecentFragment;
    private FeedObjectsFeedFragment mFeedObjectsFeedFragment;

    /**
     * Create a new {@link RecipesFragment} with the given arguments
     */
    public static RecipesFragment create(BundleUtils.Builder builder) {
        RecipesFragment fragment = new RecipesFragment();
        Bundle arguments = builder.getBundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, which create guarantees; "tag" and "query" may be missing
        // and then stay null.
        mSource = (FeedUtils.Source) getArguments().get("source");
        mTag = (Tag) getArguments().get("tag");
        mQuery = getArguments().getString("query");
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the main fragment layout
        View rootView = inflater.inflate(R.layout.fragment_recipes, container, false);
        ButterKnife.bind(this, rootView);


        // After re-creation, the child fragment manager may already hold the feed fragment in its
        // container, so it is looked up before a new one is created.
        if (mFeedObjectsFeedFragment == null) {
            mFeedObjectsFeedFragment = (FeedObjectsFeedFragment) getChildFragmentManager().findFragmentById(mLayoutRecipesFeedFragment.getId());
        }
        if (mFeedObjectsFeedFragment == null) {
            // Create fragment
            BundleUtils.Builder builder = BundleUtils.builderFromBundle(getArguments());
            mFeedObjectsFeedFragment = FeedObjectsFeedFragment.create(builder);

            // Memorize fragment
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mLayoutRecipesFeedFragment.getId(), mFeedObjectsFeedFragment);
            // commitAllowingStateLoss lets the add proceed even if state was already saved; the
            // add is then lost if that saved state is restored.
            transaction.commitAllowingStateLoss();
        }

        // Inflate the appropriate toolbar
        if (mSource==FeedUtils.Source.SEARCH) {

            // The instanceof test rejects null and confirms the container really holds an
            // AutocompleteFragment before casting. The listener is attached in both branches, so a
            // found fragment also reports to this instance.
            if (mExploreRecentFragment==null
                    && getChildFragmentManager().findFragmentById(mLayoutSearchRecentFragment.getId()) instanceof AutocompleteFragment) {
                mExploreRecentFragment = (AutocompleteFragment) getChildFragmentManager().findFragmentById(mLayoutSearchRecentFragment.getId());
                mExploreRecentFragment.setAutocompleteListener(this, false);
            }
            if (mExploreRecentFragment==null) {
                // Create fragment
                mExploreRecentFragment = AutocompleteFragment.create();
                mExploreRecentFragment.setAutocompleteListener(this, false);

                // Memorize fragment
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(mLayoutSearchRecentFragment.getId(), mExploreRecentFragment);
                transaction.commitAllowingStateLoss();
            }

            // Search toolbar
            View.inflate(getContext(), R.layout.include_search_toolbar, mAppBarLayout);
        } else {
            // Toolbar
            View.inflate(getContext(), R.layout.include_simple_toolbar, mAppBarLayout);
            // Outside search, only the feed container is shown. The simple toolbar inflated just
            // above supplies the R.id.Toolbar that onViewCreated reads.
            mLayoutSearchRecentFragment.setVisibility(View.GONE);
            mLayoutSearchResultRecipeFragment.setVisibility(View.GONE);
            mLayoutRecipesFeedFragment.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has inflated one of the two toolbar layouts into mAppBarLayout,
        // so the id looked up matches the branch taken there.
        if (mSource==FeedUtils.Source.SEARCH) {
            // Search toolbar
            mSearchToolbar = (SearchToolbar) mAppBarLayout.findViewById(R.id.SearchToolbar);
            // Seeds the search field with the query from the arguments.
            mSearchToolbar.setText(mQuery);
            mSearchToolbar.setBackForcedVisible(true);
            mSearchToolbar.setListener(this);
        } else {
            // Normal toolbar

            // Set this toolbar as support action bar
            mToolbar = (Toolbar) mAppBarLayout.findViewById(R.id.Toolbar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            showBackNavigation();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The title relies on the support action bar set in onViewCreated. The TAG source always
        // reaches it, because TAG takes the non-search branch. mTag must be present; a tag named
        // pasta gives the title #pasta.
        super.onActivityCreated(savedInstanceState);

        // Set title
        if (mSource==FeedUtils.Source.TAG) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("#" + mTag.getName());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This registration is paired with unregister in onPause, so bus events arrive only while
        // the fragment is resumed. The containers are re-chosen on each resume from the toolbar's
        // current mode.
        BusUtils.getInstance().register(this);
        updateVisibility();
    }

    @Override
    public void onPause() {
        BusUtils.getInstance().unregister(this);
        super.onPause();
        // Only the search toolbar has a field to deselect; with the plain toolbar this step is
        // skipped.
        if (mSearchToolbar!=null) {
            mSearchToolbar.deselectEditTextSearch();
        }
    }

    /**
     * Does nothing for non-search sources, whose containers were fixed in onCreateView. In search
     * mode, the recent container is shown and then possibly swapped for results by query length.
     * Otherwise both search containers are hidden, and the feed container is left as it was.
     */
    private void updateVisibility() {
        if (mSearchToolbar!=null) {
            if (mSearchToolbar.isSearchMode()) {
                mLayoutSearchRecentFragment.setVisibility(View.VISIBLE);
                updateVisibilityRecentListOrResults();
                mSearchToolbar.updateVisibilitySearch();
            } else {
                mLayoutSearchRecentFragment.setVisibility(View.GONE);
                mLayoutSearchResultRecipeFragment.setVisibility(View.GONE);
                mLayoutSearchRecentFragment.setVisibility(View.GONE);
                mSearchToolbar.updateVisibilityDefault();
            }
        }
    }
    private void updateVisibilityRecentListOrResults() {
        if (mSearchToolbar!=null) {
            String query = mSearchToolbar.getText();
            // More than two characters shows results: "egg" (3) shows the results container, while
            // "eg" (2) shows recent searches.
            if (query.length()>2) {
                mLayoutSearchResultRecipeFragment.setVisibility(View.VISIBLE);
                mLayoutSearchRecentFragment.setVisibility(View.GONE);
            } else {
                mLayoutSearchResultRecipeFragment.setVisibility(View.GONE);
                mLayoutSearchRecentFragment.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text and text equal to mQuery are ignored, so clearing the field keeps the last
        // query and leaves the containers unchanged. Typing "eggs" and then deleting back to "egg"
        // updates mQuery to "egg" and keeps the results visible.
        String queryFromToolbar = mSearchToolbar.getText();
        if (!queryFromToolbar.equals(mQuery) && !queryFromToolbar.isEmpty()) {
            mQuery = queryFromToolbar;
            updateVisibilityRecentListOrResults();
        }
    }

    @Override
    public void onSearchClick(String query, int step) {
        // Autocomplete
        boolean autocompleteUserViewed = false;
        boolean autocompleteRecipeViewed = false;
        if (getParentFragment()!=null && getParentFragment() instanceof ContainerFragment) {
            ContainerFragment parent = (ContainerFragment) getParentFragment();
            if (parent.getinitialFragment()!=null && parent.getinitialFragment() instanceof ExploreFragment) {
                ExploreFragment exploreFragment = (ExploreFragment) parent.getinitialFragment();
            }
        }
        // Analytics
        AnalyticsUtils.getInstance().track("Search general", AnalyticsUtils.searchProps(query, "recipe", autocompleteUserViewed, autocompleteRecipeViewed));

        // Add to user recents
        RecentSearchUtils.addGlobalRecentSearch(query);

        // Reload recents
        mExploreRecentFragment.restoreRecents();

        // Set toolbar in default state
        mSearchToolbar.defaultMode();

        // Reload the feed with the new query
        mFeedObjectsFeedFragment.getArguments().putString("query", query);
        // The new query is written into the feed fragment's own arguments before onRefresh, which
        // is what makes the reload use it. The recents were refreshed and the toolbar reset above.
        mFeedObjectsFeedFragment.onRefresh();
    }

    @Override
    public void modeChanged() {
        // When the toolbar switches between search and default mode, the container selection is
        // run again.
        updateVisibility();
    }

    @Override
    public void backClicked() {
        // Back first leaves search mode, and only from default mode does it navigate back. The
        // toolbar is non-null here because only it calls this listener.
        if (mSearchToolbar.isSearchMode()) {
            mSearchToolbar.defaultMode();
        } else {
            back();
        }
    }

    @Override
    public void rightButtonClicked() {

    }

}
