/*
 * Hosts three child screens (home, autocomplete, results) in three containers and shows one at a
 * time, with step recording which is visible and 3 meaning a recipe or profile was opened over it.
 * Text typed in the search toolbar is sent to a remote autocomplete call, and the returned words
 * go to the autocomplete child. Submitting a search shows the results container and hands the text
 * to the results child. Back presses walk step backwards. Selection events from the bus push a
 * recipe or profile and keep the previous step in oldStep.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.RecipeSelectedEvent;
import com.landania.youmiam.bus.UserSelectedEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.SearchBasic;
import com.landania.youmiam.model.SearchWord;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.view.SearchToolbar;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.RecentSearchUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreFragment extends AbstractAppBarFragment implements SearchToolbar.SearchToolbarListener,
        AutocompleteListener {

    /**
     * Null until onCreateView has run once, because the child is only found or created there.
     */
    public ExploreResultsFragment getExploreResultsFragment() {
        return mExploreResultsFragment;
    }

    @BindView(R.id.LayoutExploreResultsFragment)
    protected ViewGroup mLayoutExploreResultsFragment;
    /**
     * The child references live on the fragment, not the view, so a recreated view reuses them
     * instead of adding new children.
     */
    private ExploreResultsFragment mExploreResultsFragment;

    @BindView(R.id.LayoutExploreHomeFragment)
    protected ViewGroup mLayoutExploreHomeFragment;
    private ExploreHomeFragment mExploreHomeFragment;

    @BindView(R.id.LayoutExploreAutocompleteFragment)
    protected ViewGroup mLayoutExploreAutocompleteFragment;
    private AutocompleteFragment mExploreAutocompleteFragment;

    @BindView(R.id.SearchToolbar)
    protected SearchToolbar mSearchToolbar;
    @BindView(R.id.AppBarLayout)
    protected AppBarLayout mToolbarLayout;
    @BindView(R.id.AppBarLayoutSearch)
    protected AppBarLayout mToolbarSearchLayout;
    @BindView(R.id.SearchAdword)
    protected View mSearchAdwordView;
    @BindView(R.id.SearchLayout)
    protected View mSearchLayout;
    @BindView(R.id.SearchAdwordText)
    protected TextView mSearchAdwordTextView;
    @BindView(R.id.SearchAdwordLogo)
    protected ImageView mSearchAdwordLogoView;

    /**
     * The last text sent to autocomplete; afterTextChanged compares against it to avoid repeating
     * a request.
     */
    private String mSearchText;
    // 0 : home
    // 1 : autocomplete
    // 2 : results
    private int step = 0;
    /**
     * The step in force when a recipe or profile was pushed; a back press at step 3 copies it back
     * into step.
     */
    private int oldStep = 0;

    /**
     * Cleared in onCreateView when the results are rebuilt after returning from a pushed screen;
     * onViewCreated and initToolbar then hide the main app bar.
     */
    private boolean showAppbar = true;

    public static ExploreFragment create() {
        return new ExploreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered while the view exists (see onDestroyView); the recipe and user selection
        // events below arrive through this bus.
        BusUtils.getInstance().register(this);
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, view);

        // keep the soft keyboard hidden when the screen opens
        if (getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // The null checks keep a recreated view from adding a duplicate child; each child is added
        // only once, and children restored by the child fragment manager are reused.
        if (mExploreHomeFragment == null
                && getChildFragmentManager().findFragmentById(mLayoutExploreHomeFragment.getId()) instanceof ExploreHomeFragment) {
            mExploreHomeFragment = (ExploreHomeFragment) getChildFragmentManager().findFragmentById(mLayoutExploreHomeFragment.getId());
            // The home child reaches this fragment only through this field, so a restored child
            // must be linked again or its shortcut taps and search-field clicks do nothing.
            mExploreHomeFragment.setExploreFragment(this);
        }
        if (mExploreAutocompleteFragment == null
                && getChildFragmentManager().findFragmentById(mLayoutExploreAutocompleteFragment.getId()) instanceof AutocompleteFragment) {
            mExploreAutocompleteFragment = (AutocompleteFragment) getChildFragmentManager().findFragmentById(mLayoutExploreAutocompleteFragment.getId());
            mExploreAutocompleteFragment.setAutocompleteListener(this, false);
        }
        if (mExploreResultsFragment == null
                && getChildFragmentManager().findFragmentById(mLayoutExploreResultsFragment.getId()) instanceof ExploreResultsFragment) {
            mExploreResultsFragment = (ExploreResultsFragment) getChildFragmentManager().findFragmentById(mLayoutExploreResultsFragment.getId());
            mExploreResultsFragment.setExploreFragment(this);
        }
        if (mExploreHomeFragment == null) {
            mExploreHomeFragment = ExploreHomeFragment.create();
            mExploreHomeFragment.setExploreFragment(this);
            // Each add is committed in its own transaction; commit only schedules it, so the
            // child's view is built later, not before this method returns.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(mLayoutExploreHomeFragment.getId(), mExploreHomeFragment);
            fragmentTransaction.commit();
        }
        if (mExploreAutocompleteFragment == null) {
            mExploreAutocompleteFragment = AutocompleteFragment.create();
            mExploreAutocompleteFragment.setAutocompleteListener(this, false);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(mLayoutExploreAutocompleteFragment.getId(), mExploreAutocompleteFragment);
            fragmentTransaction.commit();
        }
        if (mExploreResultsFragment == null) {
            // The results child is tagged with the SEARCH source, while this fragment's own
            // mSource falls back to EXPLORE below.
            mExploreResultsFragment = ExploreResultsFragment.create(FeedUtils.Source.SEARCH);
            mExploreResultsFragment.setExploreFragment(this);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(mLayoutExploreResultsFragment.getId(), mExploreResultsFragment);
            fragmentTransaction.commit();
        }
        // Step 3 means a recipe or profile was pushed from here. When it was pushed from the
        // results, rebuilding them with the last search text and passing step 3 keeps step at 3,
        // so the next back press restores oldStep.
        showAppbar = true;
        if (step == 3 && oldStep == 2) {
            showAppbar = false;
            onSearchClick(mExploreResultsFragment.getSearchText(), step);
        }

        // The inherited source is kept if something already set it; it is used for profile pushes
        // and the sponsored-profile deeplink.
        if (mSource == null) {
            mSource = FeedUtils.Source.EXPLORE;
        }

        return view;
    }

    /**
     * Resets to step 0 and swaps the search app bar back to the main one; the toolbar text is not
     * cleared here, only the edit field's selection.
     */
    public void showHome() {
        step = 0;
        mLayoutExploreHomeFragment.setVisibility(View.VISIBLE);
        mLayoutExploreAutocompleteFragment.setVisibility(View.GONE);
        mLayoutExploreResultsFragment.setVisibility(View.GONE);
        mSearchAdwordView.setVisibility(View.GONE);

        mToolbarLayout.setVisibility(View.VISIBLE);
        mToolbarSearchLayout.setVisibility(View.GONE);
        mSearchToolbar.deselectEditTextSearch();
    }

    /**
     * Also reached by a back press from the results, and from modeChanged when the toolbar enters
     * search mode.
     */
    public void showAutocomplete() {
        if (step == 0) {
            // The text is emptied only when coming from home; a back press from results (step 2)
            // keeps the query, so the user can refine it.
            mSearchToolbar.setText("");
        }
        step = 1;
        mLayoutExploreHomeFragment.setVisibility(View.GONE);
        mLayoutExploreAutocompleteFragment.setVisibility(View.VISIBLE);
        mLayoutExploreResultsFragment.setVisibility(View.GONE);
        mToolbarLayout.setVisibility(View.GONE);
        mSearchAdwordView.setVisibility(View.GONE);
        mToolbarSearchLayout.setVisibility(View.VISIBLE);
        mSearchToolbar.searchMode();
        mSearchToolbar.setActivated(true);
        mSearchToolbar.setFocusable(true);
        // Routes the toolbar's callbacks (text changes, mode changes, back clicks) to this
        // fragment.
        mSearchToolbar.setListener(this);
        mSearchToolbar.updateVisibilitySearch();


        showBackNavigation();

        // The autocomplete child shows recent searches again, including those added by
        // onSearchClick.
        mExploreAutocompleteFragment.restoreRecents();

    }

    @Override
    public void onDestroyView() {
        // A detached tab no longer answers selections made in another tab.
        BusUtils.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView returns, so showAppbar already holds the value
        // chosen there.
        if (!showAppbar) {
            mToolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen("Explore");
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        showBackNavigation();
        if (!showAppbar) {
            mToolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Step 1 goes home and step 2 goes back to autocomplete. Step 3 only restores the step
        // value and leaves the containers as they are. Step 0 falls through to the superclass.
        switch (step) {
            case 1:
                showHome();
                return true;
            case 2:
                showAutocomplete();
                return true;
            case 3:
                step = oldStep;
                return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void afterTextChanged(Editable editable) {

        String text = mSearchToolbar.getText();

        // Empty text and unchanged text send no request. Example: typing "pa" then "pas" sends two
        // requests. Clearing the field and retyping "pas" sends none, because mSearchText still
        // holds "pas".
        if (text.equals(mSearchText) || text.length() <= 0) return;

        mSearchText = text;

        Application.getRestClient().getRecipeServiceImpl().autocompleteWords(text, 10, new Callback<List<SearchWord>>() {
            @Override
            public void onResponse(Call<List<SearchWord>> call, Response<List<SearchWord>> response) {
                // Only successful responses update the word list; failed calls are ignored and the
                // previous words stay shown.
                if (response.isSuccessful()) {
                    mExploreAutocompleteFragment.updateWordsList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<SearchWord>> call, Throwable t) {}
        });
    }

    @Override
    public void onSearchClick(final String text, int _step) {
        // The last analytics flag is true only when the search is entered at step 2.
        AnalyticsUtils.getInstance().track("Search general", AnalyticsUtils.searchProps(text, "recipe", false, _step == 2));
        RecentSearchUtils.addGlobalRecentSearch(text);
        mSearchToolbar.deselectEditTextSearch();
        // The loader is shown before updateData so the results container never shows stale results
        // without it.
        mExploreResultsFragment.showLoader();
        showBackNavigation();

        step = _step;
        mLayoutExploreHomeFragment.setVisibility(View.GONE);
        mLayoutExploreAutocompleteFragment.setVisibility(View.GONE);
        mLayoutExploreResultsFragment.setVisibility(View.VISIBLE);
        mToolbarSearchLayout.setVisibility(View.VISIBLE);
        mSearchToolbar.setText(text);
        mExploreResultsFragment.updateData(text);
        mSearchToolbar.defaultMode();
        mSearchToolbar.setBackForcedVisible(true);
        mSearchToolbar.updateVisibilityDefault();
        mSearchToolbar.setListener(this);
        mToolbarLayout.setVisibility(View.GONE);
        showBackNavigation();
    }

    @Override
    public void modeChanged() {
        // Only a switch into search mode acts; leaving search mode changes nothing here.
        if (mSearchToolbar.isSearchMode()) {
            showAutocomplete();
        }
    }

    @Override
    public void rightButtonClicked() {}

    @Override
    public void backClicked() {
        // The toolbar's back arrow follows the same step rules as the system back button; the
        // returned flag is dropped.
        onBackPressed();
    }

    @SuppressWarnings("deprecation")
    public void showAdword(final SearchBasic results) {
        try {
            mSearchAdwordTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.inspirations), results.getQuery(), results.getSponsoUser().getUsername())));
            PictureUtils.loadUserPictureUrl(getContext(), mSearchAdwordLogoView, results.getSponsoUser(), false, true);
            // The banner copies the results container's visibility, so it appears only while
            // results are showing.
            mSearchAdwordView.setVisibility(mLayoutExploreResultsFragment.getVisibility());
            mSearchAdwordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, Object> props = AnalyticsUtils.userProps(results.getSponsoUser());
                    props.put("Query", results.getQuery());
                    AnalyticsUtils.getInstance().track("Adword - Clicked", props);

                    // The deeplink value joins the sponsor's slug and the query with a colon, e.g.
                    // slug "chef" and query "pasta" give "chef:pasta".
                    DeeplinkUtils.deeplinkWithAction("profile_search", results.getSponsoUser().getSlug() + ":" + results.getQuery(), getContext(), mSource, (int) results.getSponsoUser().getRemoteId());
                }
            });
        } catch (IllegalStateException e) {
            // getResources throws IllegalStateException when the fragment is not attached; the
            // banner is then hidden instead.
            mSearchAdwordView.setVisibility(View.GONE);
        }
    }

    public void hideAdword() {
        mSearchAdwordView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRecipeSelectedEvent(RecipeSelectedEvent event) {
        // oldStep and step change before the null checks, so step is 3 even when no recipe is
        // pushed.
        oldStep = step;
        step = 3;

        FeedObject recipe = event.getRecipe();
        FeedUtils.Source source = event.getSource();
        if (recipe != null && source != null) {
            BundleUtils.Builder builder = new BundleUtils.Builder(source)
                    .recipeId(recipe.getRemoteId())
                    .position(event.getPosition())
                    .sponsor(event.getSponsor());
            // The recipe opens in the container fragment with the event's own source, unlike the
            // profile push below.
            FragmentUtils.addRecipeFragment(getContainerFragment(), builder);
        }
    }

    @Subscribe
    public void onUserSelectedEvent(UserSelectedEvent event) {
        oldStep = step;
        step = 3;

        User user = event.getUser();
        if (user != null) {
            // Profiles are tagged with this fragment's mSource rather than a source carried by the
            // event.
            BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                    .user(user)
                    .sponsor(event.getSponsor());
            FragmentUtils.pushProfileFragment(getContainerFragment(), builder);
        }
    }
}
