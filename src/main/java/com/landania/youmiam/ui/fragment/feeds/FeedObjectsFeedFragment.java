/*
 * Shows a paged list of feed objects in a recycler view, fetching each page from a REST endpoint
 * chosen by the inherited source value. performLoading picks the request for that source, and one
 * of three Retrofit callbacks unwraps the response into a list that handleSuccessWithFeedObjects
 * filters before passing it to the base class paging logic. Arguments set through create are read
 * in onCreate, and the adapter is built in onActivityCreated. The fragment registers on the event
 * bus in onResume and unregisters in onDestroy, and bus events can reload the list or swap a
 * single item. A one-shot scroll listener shows an actions walkthrough dialog over a card once the
 * user has scrolled far enough.
 */
package com.landania.youmiam.ui.fragment.feeds;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.DiscoverRecipesEvent;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.bus.SeeMyRecoEvent;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.RecommendedFeed;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.explore.Shortcut;
import com.landania.youmiam.model.filter.Filter;
import com.landania.youmiam.ui.FeedItems.FeedObjectAdapter3;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.dialog_fragment.WalkThroughActionsDialog;
import com.landania.youmiam.ui.fragment.EmptyStateFragment;
import com.landania.youmiam.ui.fragment.PopupNotificationFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.ui.view.FeedObjectPictureView;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.UserUtils;
import com.squareup.otto.Subscribe;

import im.ene.toro.widget.Container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedObjectsFeedFragment extends AbstractRecyclerViewFragment<FeedObject, FeedObjectAdapter3> {

    private boolean mAlreadyDisplayedFridge = false;
    /**
     * Bound by ButterKnife in onCreateView, so it is null before that call; it is a toro
     * Container, which is why the adapter is also installed as its cache manager.
     */
    @BindView(R.id.list)
    protected Container mRecyclerView;

    /**
     * Kept in a field so the listener can remove itself from the recycler view after its first
     * qualifying scroll.
     */
    private RecyclerView.OnScrollListener onScrollListenerForWalkThroughActions;
    private User mUser;
    private Profile mProfile;
    private long mPlaylistId;
    private Shortcut mCategory;
    private Tag mTag;
    private Filter mFilter;
    private String mQuery;
    private long mCategoryId;

    /**
     * Showing a dialog fragment after the state has been saved would throw, so in that case the
     * popup is handed to setPopup instead. Any exception from show, for instance a null activity,
     * is swallowed, and the popup is then dropped.
     */
    private void showPopUp(Popup popup) {
        if (!isStateSaved()) {
            BundleUtils.Builder builder = new BundleUtils.Builder(mSource);
            builder.popup(popup);
            PopupNotificationFragment newFragment = PopupNotificationFragment.create(builder);
            try {
                newFragment.show(getActivity().getSupportFragmentManager(), "popup");
            } catch (Exception ignored) {
            }
        } else {
            setPopup(popup);
        }
    }

    /**
     * Used for every source that returns a bare list. A non-successful response or a null body
     * reports the HTTP status, for example 500. A transport failure reports 0, so 0 means that no
     * response arrived at all.
     */
    private Callback<List<FeedObject>> mCallback = new Callback<List<FeedObject>>() {
        @Override
        public void onResponse(Call<List<FeedObject>> call, Response<List<FeedObject>> response) {
            if (response.isSuccessful() && response.body() != null) {
                handleSuccessWithFeedObjects(response.body());
            } else {
                performAfterLoadingError(response.code());
            }
        }

        @Override
        public void onFailure(Call<List<FeedObject>> call, Throwable t) {
            performAfterLoadingError(0);
        }
    };

    /**
     * The recommended feed wraps its items together with an optional popup. The items are handed
     * on first, so the list is updated before any popup dialog appears.
     */
    private Callback<RecommendedFeed> mRecoFeedCallback = new Callback<RecommendedFeed>() {
        @Override
        public void onResponse(Call<RecommendedFeed> call, Response<RecommendedFeed> response) {
            if (response.isSuccessful() && response.body() != null) {
                handleSuccessWithFeedObjects(response.body().getItemsList());
                if (response.body().getPopup() != null) {
                    showPopUp(response.body().getPopup());
                }
            } else {
                performAfterLoadingError(response.code());
            }
        }

        @Override
        public void onFailure(Call<RecommendedFeed> call, Throwable t) {
            performAfterLoadingError(0);
        }
    };

    /**
     * Playlist and demo requests return a single feed object. Only a Playlist body is unwrapped
     * into its items; a successful response of any other subtype is still reported as an error,
     * with its own status code such as 200.
     */
    private Callback<FeedObject> mPlaylistCallback = new Callback<FeedObject>() {
        @Override
        public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
            if (response.isSuccessful() && response.body() != null && response.body() instanceof Playlist) {
                Playlist aPlaylist = (Playlist) response.body();
                handleSuccessWithFeedObjects(aPlaylist.getFeedObjects());
            } else {
                performAfterLoadingError(response.code());
            }
        }

        @Override
        public void onFailure(Call<FeedObject> call, Throwable t) {
            performAfterLoadingError(0);
        }
    };

    /**
     * Sponsored ids are recorded from the full response, before filtering, so unavailable
     * sponsored objects are still registered. Only available objects are kept, and the count of
     * dropped ones is passed along: 25 received with 3 unavailable gives 22 items and
     * nbRemovedObjects = 3.
     */
    private void handleSuccessWithFeedObjects(List<FeedObject> feedObjects) {
        mSource.addSponsoredIds(feedObjects);
        List<FeedObject> fetchedFeeds = new ArrayList<>();
        for (FeedObject aFeedObject : feedObjects) {
            if (aFeedObject.isObjectAvailable()) {
                fetchedFeeds.add(aFeedObject);
            }
        }
        int nbRemovedObjects = feedObjects.size() - fetchedFeeds.size();
        // When the base class rejects the page, the shop-list sync below is skipped for it.
        if (!performAfterLoadingSuccess(fetchedFeeds, nbRemovedObjects)) {
            return;
        }

        ShopListManager.updateRemoteRecipesWithShopList(fetchedFeeds);

    }

    /**
     * The builder's bundle becomes the fragment arguments; onCreate later reads the keys "user",
     * "profile", "playlistId", "tag", "query", "category" and "categoryId" from it.
     */
    public static FeedObjectsFeedFragment create(BundleUtils.Builder builder) {
        FeedObjectsFeedFragment fragment = new FeedObjectsFeedFragment();
        Bundle args = builder.getBundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsDummyAnimationEnabled = true;
        mShowToolbar = false;

        // The object-valued arguments are fetched untyped and cast, so a missing key yields null.
        // The getLong calls yield 0 when their key is absent.
        mUser = (User) getArguments().get("user");
        mProfile = (Profile) getArguments().get("profile");
        mPlaylistId = getArguments().getLong("playlistId");
        mTag = (Tag) getArguments().get("tag");
        mQuery = (String) getArguments().get("query");
        mCategory = (Shortcut) getArguments().get("category");
        mCategoryId = getArguments().getLong("categoryId");

        // Swipe-to-refresh and the bottom loader follow the source. A few sources then adjust the
        // base class's error, empty-text and loading-message settings, and sources not listed keep
        // its defaults.
        if (mSource != null) {
            mSwipeRefreshEnabled = mSource.isSwipeRefreshEnabled();
            mBottomLoaderEnabled = mSource.isBottomLoaderEnabled();

            if (mSource == FeedUtils.Source.RECOMMENDED_FEED || mSource == FeedUtils.Source.SOCIAL_FEED || mSource == FeedUtils.Source.MIAMS ||
                    mSource == FeedUtils.Source.USER || mSource == FeedUtils.Source.PLAYLISTS) {
                mShowFragmentContentError = true;
            } else if (mSource == FeedUtils.Source.SEARCH) {
                mLoadingEmptyTextResId = R.string.search_no_results_text;
            } else if (mSource == FeedUtils.Source.PLAYLIST_IN_PROFILE) {
                mShowLoadingMessages = false;
            } else if (mSource == FeedUtils.Source.YOUMIAMATOR) {
                mLoadingMessageResId = R.string.youmiamator_ivegotwhatyaneed;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items_with_loaders, container, false);
        ButterKnife.bind(this, view);

        initWalkThroughIfNeeded();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter wraps the inherited item list and is built only here, so onStart and the bus
        // handlers rely on this having run first.
        mAdapter = new FeedObjectAdapter3(mItems, mSource, mSponsor, getContext());

        if (mSource == FeedUtils.Source.SOCIAL_FEED || mSource == FeedUtils.Source.SEARCH) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    ((LinearLayoutManager) mLayoutManagerRecycler).findLastVisibleItemPosition();
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setCacheManager(mAdapter);

        // A recreated view that still holds items just shows them again; only an empty or null
        // list triggers a fresh first-page load.
        if (mItems == null || mItems.isEmpty()) {
            loadInitialPage();
        } else {
            showList();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-applies the shop-list state to the loaded items and then redraws, so
        // changes made on other screens appear when the user comes back.
        ShopListManager.updateRemoteRecipesWithShopList(mItems);
        mAdapter.reloadData();
    }

    @Override
    protected void performLaunchScreenView() {
        if (mSource == FeedUtils.Source.MIAMS) {
            if (UserUtils.isCurrentUser(mUser)) {
                AnalyticsUtils.getInstance().screen("My profile - Miams");
            } else {
                AnalyticsUtils.getInstance().screen("User - Miams", AnalyticsUtils.userPropsAndProfileProps(mUser, mProfile));
            }
        } else if (mSource == FeedUtils.Source.SOCIAL_FEED) {
            AnalyticsUtils.getInstance().screen("Home - Social");
        } else if (mSource == FeedUtils.Source.RECOMMENDED_FEED) {
            AnalyticsUtils.getInstance().screen("Home - Recommended");
        } else if (mSource == FeedUtils.Source.USER) {
            if (UserUtils.isCurrentUser(mUser)) {
                AnalyticsUtils.getInstance().screen("My profile - Recipes");
            } else {
                AnalyticsUtils.getInstance().screen("User - Recipes", AnalyticsUtils.userPropsAndProfileProps(mUser, mProfile));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusUtils.getInstance().register(this);

        // The USER source reloads on every resume, not only on first display.
        if (((mSource == FeedUtils.Source.USER))) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        BusUtils.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void discoverRecipesEvent(DiscoverRecipesEvent event) {
        if (mSource == FeedUtils.Source.SOCIAL_FEED) {
            loadInitialPage();
        }
    }

    @Subscribe
    public void seeMyRecoEvent(SeeMyRecoEvent event) {
        if (mSource == FeedUtils.Source.RECOMMENDED_FEED) {
            loadInitialPage();
        }
    }

    @Subscribe
    public void onReloadRecipeEvent(ReloadFeedObjectEvent event) {
        for (int i = 0; i < mItems.size(); i++) {
            FeedObject feedObject = mItems.get(i);
            if (event.getFeedObject().getRemoteId() == feedObject.getRemoteId()) {
                mItems.set(i, event.getFeedObject());
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        mAdapter.reloadData();
    }

    @Override
    protected void performLoading() {
        Call<List<FeedObject>> call = null;
        Call<FeedObject> playlistCall = null;
        Call<RecommendedFeed> recommendedFeedCall = null;

        if (mSource != null) {
            switch (mSource) {
                case DELIVERABLES_FEED:
                    // Most endpoints take the logical page and a page size of 25, plus the ids of
                    // items already received; the demo feed alone asks for 20.
                    call = Application.getRestClient().getRecipeService().deliverables(getLogicalPageToLoad(), 25, true, true, receivedItemsString());
                    break;
                case SOCIAL_FEED:
                    call = Application.getRestClient().getRecipeService().socialFeed(getLogicalPageToLoad(), 25, true, true, receivedItemsString());
                    break;
                case RECOMMENDED_FEED:
                    recommendedFeedCall = Application.getRestClient().getRecipeService().recommendedFeed(getLogicalPageToLoad(), 25, true, receivedItemsString());
                    break;
                case DEMO:
                    Application.getRestClient().getPlaylistServiceImpl().getFeedDemo(getContext(), mSponsor, getLogicalPageToLoad(), 20, mPlaylistCallback);
                    break;
                case PLAYLIST:
                case PLAYLIST_IN_PROFILE:
                    // The sponsored flag and the deepness are both derived from the sponsor
                    // object, and the same playlist id serves both playlist sources.
                    playlistCall = Application.getRestClient().getPlaylistService().getPlaylist(mPlaylistId, getLogicalPageToLoad(), 25, Sponsor.isSponsoredForSponsorObject(mSponsor), Sponsor.deepnessForSponsorObject(mSponsor), true, receivedItemsString());
                    break;
                case MIAMS:
                    call = Application.getRestClient().getRecipeService().getMiamsRecipes(mUser.getRemoteId(), getLogicalPageToLoad(), 25, true, receivedItemsString());
                    break;
                case USER:
                    call = Application.getRestClient().getRecipeService().getUserRecipes(mUser.getRemoteId(), getLogicalPageToLoad(), 25, true, mQuery, receivedItemsString());
                    break;
                case DISCOVER:
                    call = Application.getRestClient().getRecipeService().getDiscoverFeed(getLogicalPageToLoad(), 25);
                    break;
                case TAG:
                    Application.getRestClient().getRecipeServiceImpl().recipesByTag(mTag, getLogicalPageToLoad(), 25, mFilter, receivedItemsString(), mCallback);
                    break;
                case YOUMIAMATOR:
                    Application.getRestClient().getRecipeServiceImpl().recipesByTags(getLogicalPageToLoad(), 25, receivedItemsString(), mCallback);
                    break;
                case SEARCH:
                case FRIDGE_RECIPES: {
                    // The query is read from the arguments at each load, so RecipesFragment can
                    // hand a new search over before refreshing; the fridge opens with none.
                    HashMap<String, String> options = new HashMap<>();
                    if (getArguments().getString("query") != null) {
                        options.put("query", getArguments().getString("query"));
                    }
                    options.put("page", String.valueOf(getLogicalPageToLoad()));
                    options.put("limit", "25");
                    call = Application.getRestClient().getRecipeService().search(options, receivedItemsString());
                    break;
                }
            }
        }
        // The recommended call is checked first, then the list call, then the playlist call; each
        // has its own callback because each response has a different body type.
        if (recommendedFeedCall != null) {
            recommendedFeedCall.enqueue(mRecoFeedCallback);
        } else if (call != null) {
            call.enqueue(mCallback);
        } else if (playlistCall != null) {
            playlistCall.enqueue(mPlaylistCallback);
        }
    }

    @Override
    protected AbstractFragment getFragmentContentEmpty() {
        return EmptyStateFragment.create(mSource, mUser);
    }


    private void initWalkThroughIfNeeded() {
        // The demo feed never installs the walkthrough. The preference flag is checked here and
        // again when the listener fires, because it can be cleared in the meantime.
        if (PreferencesUtils.getInstance().needShowWalkThroughActions()
                && mSource != FeedUtils.Source.DEMO) {

            // once the user has scrolled past a few items, show the actions walkthrough on the last visible one
            onScrollListenerForWalkThroughActions = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // It acts only when scrolling stops and the last visible position is above 4,
                    // which means at least six items have been reached.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        final int position = ((LinearLayoutManager) mLayoutManagerRecycler).findLastVisibleItemPosition();
                        if (position > 4) {
                            if (PreferencesUtils.getInstance().needShowWalkThroughActions()) {
                                // The list settles on that item, and after a 300 ms delay its view
                                // is looked up. Only a picture card gets the dialog; any other
                                // view type, or a view already recycled, gets nothing.
                                mLayoutManagerRecycler.smoothScrollToPosition(recyclerView, null, position);

                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View view = mLayoutManagerRecycler.findViewByPosition(position);
                                        if (view instanceof FeedObjectPictureView) {
                                            showWalkThroughActions((FeedObjectPictureView) view);
                                        }
                                    }
                                }, 300);
                            }
                            // The listener is removed after the first qualifying stop even when
                            // the flag had already been cleared, so it fires at most once per
                            // view.
                            mRecyclerView.removeOnScrollListener(onScrollListenerForWalkThroughActions);
                        }

                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };

            mRecyclerView.addOnScrollListener(onScrollListenerForWalkThroughActions);
        }
    }

    /**
     * The flag is checked again because this runs 300 ms after it was scheduled. The screen points
     * of the card's comment, add, miam and shop actions are passed to the dialog, and the flag is
     * then cleared so that the walkthrough appears only once. The method returns true only when
     * the dialog is shown, which needs an AbstractActivity host and a non-null card.
     */
    private boolean showWalkThroughActions(FeedObjectPictureView feedObjectPictureView) {
        if (PreferencesUtils.getInstance().needShowWalkThroughActions()) {
            Activity activity = getActivity();
            if (activity instanceof AbstractActivity && feedObjectPictureView != null) {
                Point commentPointLocation =  feedObjectPictureView.getPositionOfComment();
                Point addPointLocation =  feedObjectPictureView.getPositionOfAdd();
                Point favPointLocation =  feedObjectPictureView.getPositionOfMiam();
                Point shopPointLocation =  feedObjectPictureView.getPositionOfShop();
                WalkThroughActionsDialog.show(commentPointLocation.x, commentPointLocation.y, addPointLocation.x, addPointLocation.y, favPointLocation.x, favPointLocation.y, shopPointLocation.x, shopPointLocation.y, ((AbstractActivity) activity).getSupportFragmentManager());
                PreferencesUtils.getInstance().setShowWalkThroughActions(false);
                return true;
            }
        }
        return false;
    }
}
