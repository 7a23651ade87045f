/*
 * Shows a users feed under a search toolbar and a Facebook friends banner, switching between the
 * feed, a recent-searches list and a results area as the toolbar enters search mode and the typed
 * text grows past two characters. Typing more than two characters schedules a delayed message on
 * mHandler. When it fires, or when a query is submitted or chosen through the bus, showResult
 * records the query, resets the toolbar and pushes a users feed for it. The banner state lives in
 * mFacebookStatusResponse, which is fetched from the REST service and fetched again after a
 * Facebook login links the account. Bus events are received only between onResume and onPause.
 */
package com.landania.youmiam.ui.fragment.explore.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.QueryTempSelectedEvent;
import com.landania.youmiam.bus.UserSelectedEvent;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.model.FacebookStatusResponse;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.ui.fragment.explore.AutocompleteFragment;
import com.landania.youmiam.ui.fragment.explore.AutocompleteListener;
import com.landania.youmiam.ui.fragment.explore.ExploreFragment;
import com.landania.youmiam.ui.fragment.feeds.UsersFeedFragment;
import com.landania.youmiam.ui.view.SearchToolbar;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.RecentSearchUtils;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Hosts the UsersFeedFragment in LayoutUsersFeedFragment and the AutocompleteFragment
 * in LayoutExploreRecentFragment.
 *
 * The users feed layout is made visible when the view is created.
 *
 * Visibility of the search layouts is updated in :
 * - updateVisibility
 * - updateVisibilityRecentListOrResults
 */
public class SearchUsersFragment extends AbstractAppBarFragment
        implements SearchToolbar.SearchToolbarListener,
        AutocompleteListener {
    /**
     * Message code for the delayed search. Each keystroke and onPause remove it, so only the
     * latest pending query can fire.
     */
    private static final int MESSAGE_REQUEST_QUERY = 1;
    /**
     * Read from the arguments in onCreate. Only USERS_SEARCH_SUGGERED makes onViewCreated wire up
     * the search toolbar.
     */
    private FeedUtils.Source mSource;
    /**
     * Optional initial query from the arguments. When present, onViewCreated puts it in the
     * toolbar and switches to search mode.
     */
    private String mQuery;
    private Handler mHandler;
    @BindView(R.id.AppBarLayout)
    protected ViewGroup mAppBarLayout;
    @BindView(R.id.FacebookBanner)
    protected View mFacebookBanner;
    @BindView(R.id.ProgressBarFacebook)
    protected ProgressBar mProgressBarFacebook;

    @BindView(R.id.LinearLayoutFacebookContent)
    protected View mLinearLayoutFacebookContent;
    @BindView(R.id.LinearLayoutFacebookNotConnected)
    protected View mLinearLayoutFacebookNotConnected;
    @BindView(R.id.LinearLayoutFacebookConnected)
    protected View mLinearLayoutFacebookConnected;
    @BindView(R.id.TextViewFacebookNbFriends)
    protected TextView mTextViewFacebookNbFriends;
    @BindView(R.id.LayoutUsersFeedFragment)
    protected View mLayoutUsersFeedFragment;
    @BindView(R.id.LayoutExploreRecentFragment)
    protected View mLayoutSearchRecentFragment;
    @BindView(R.id.LayoutSearchResultUserFragment)
    protected View mLayoutSearchResultUserFragment;
    private UsersFeedFragment mUsersFeedFragment;
    private AutocompleteFragment mAutocompleteFragment;

    /**
     * Set only in onViewCreated and only for the suggested source. Otherwise it stays null, and
     * the null-guarded visibility methods do nothing.
     */
    protected SearchToolbar mSearchToolbar;

    /**
     * Null until a status call returns a body, and reset to null after a Facebook link so the
     * status is fetched again. While it is null, banner clicks are ignored.
     */
    private FacebookStatusResponse mFacebookStatusResponse;
    /**
     * Receives Facebook login results. It is created once per fragment instance in onCreate, not
     * once per view.
     */
    private CallbackManager callbackManager;

    /**
     * Stores the builder's bundle as the arguments. onCreate reads "source" and "query" from them,
     * and onCreateView passes the same bundle on to the child users feed.
     */
    public static SearchUsersFragment create(BundleUtils.Builder builder) {
        SearchUsersFragment fragment = new SearchUsersFragment();
        fragment.setArguments(builder.getBundle());
        return fragment;
    }

    @Override
    protected void performLaunchScreenView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as create does, because they are read here without a null
        // check.
        mSource = (FeedUtils.Source) getArguments().get("source");
        mQuery = (String) getArguments().get("query");
        // A delayed query runs the typed search once typing has paused, if the fragment is still
        // valid; anything else falls through to the handler's default handling.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!isValid()) {
                    return false;
                }
                if (msg.what == MESSAGE_REQUEST_QUERY) {
                    showResult(mSearchToolbar.getText());
                    return true;
                }
                return false;
            }
        });
        // Registered in onCreate so the login callback is set up once per instance, not again on
        // each view recreation.
        registerCallbackFacebook();
    }

    /**
     * After a successful Facebook login, sends the Facebook user id with the session token to
     * editFacebook. It then merges the returned user into the session user and its stored copy,
     * clears the status and fetches it again so the banner can show the connected state. An
     * unsuccessful HTTP response, a network failure or a login error all go to
     * errorConnexionFacebook.
     */
    private void registerCallbackFacebook() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Call<User> call = Application.getRestClient()
                                .getUserService().editFacebook(
                                        Application.getSessionManager().getToken(),
                                        loginResult.getAccessToken().getUserId());
                        call.enqueue(new Callback<User>() {
                            @Override
                            public void onResponse(Call<User> call, Response<User> response) {
                                if (response.isSuccessful()) {
                                    // The reply may arrive after the fragment's view is gone, so
                                    // nothing is touched once the fragment is no longer valid.
                                    if (!isValid())
                                        return;
                                    if (response.body() != null) {
                                        User sessionUser = Application.getSessionManager().getUser();
                                        sessionUser.updateInformations(response.body());
                                        Application.getDatabaseManager().getUserDao().updateInfos(sessionUser);
                                        // Clearing the status first makes banner clicks a no-op
                                        // until the new status arrives.
                                        mFacebookStatusResponse = null;
                                        getFacebookStatus();
                                    }
                                } else {
                                    errorConnexionFacebook();
                                }
                            }

                            @Override
                            public void onFailure(Call<User> call, Throwable t) {
                                errorConnexionFacebook();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        errorConnexionFacebook();
                    }
                });

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_users, container, false);
        ButterKnife.bind(this, v);

        // The child fragments are kept across view recreation, so they are added only once.
        // Re-adding them on every onCreateView would stack duplicate children in the same
        // container. Children restored by the child fragment manager are reused.
        if (mUsersFeedFragment == null) {
            // Reuses a users feed that the child fragment manager restored into the container,
            // instead of adding a second one.
            mUsersFeedFragment = (UsersFeedFragment) getChildFragmentManager().findFragmentById(mLayoutUsersFeedFragment.getId());
        }
        if (mAutocompleteFragment == null
                && getChildFragmentManager().findFragmentById(mLayoutSearchRecentFragment.getId()) instanceof AutocompleteFragment) {
            mAutocompleteFragment = (AutocompleteFragment) getChildFragmentManager().findFragmentById(mLayoutSearchRecentFragment.getId());
            mAutocompleteFragment.setAutocompleteListener(this, true);
        }
        if (mUsersFeedFragment == null) {
            BundleUtils.Builder builder = BundleUtils.builderFromBundle(getArguments());
            mUsersFeedFragment = UsersFeedFragment.create(builder);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mLayoutUsersFeedFragment.getId(), mUsersFeedFragment);
            // Committed allowing state loss, so the add still goes through if onCreateView runs
            // after state has been saved.
            transaction.commitAllowingStateLoss();
        }
        if (mAutocompleteFragment == null) {
            mAutocompleteFragment = AutocompleteFragment.create();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mLayoutSearchRecentFragment.getId(), mAutocompleteFragment);
            transaction.commitAllowingStateLoss();
            // The listener is set on both the new and the restored autocomplete child, so its
            // callbacks always reach this fragment.
            mAutocompleteFragment.setAutocompleteListener(this, true);
        }
        // Adds the toolbar layout into the app bar on each view creation. onViewCreated then looks
        // it up there by id.
        View.inflate(getContext(), R.layout.include_search_toolbar, mAppBarLayout);
        mLayoutUsersFeedFragment.setVisibility(View.VISIBLE);

        // A status fetched earlier is reused when the view is recreated, so the network call runs
        // only while no status has been received.
        if (mFacebookStatusResponse != null) {
            updateFacebookBanner();
        } else {
            getFacebookStatus();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSource == FeedUtils.Source.USERS_SEARCH_SUGGERED) {
            mSearchToolbar = (SearchToolbar) mAppBarLayout.findViewById(R.id.SearchToolbar);
            mSearchToolbar.setBackForcedVisible(true);
            mSearchToolbar.setListener(this);
            mSearchToolbar.getEditText().setHint(getResources().getString(R.string.search_placeholder_user));
            mSearchToolbar.showRightButton();
            // An initial query fills the toolbar and opens search mode. onResume then picks
            // recents or results from its length.
            if (mQuery != null) {
                mSearchToolbar.setText(mQuery);
                mSearchToolbar.searchMode();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus registration is paired with the unregister in onPause, so query and user events are
        // handled only while the fragment is resumed.
        BusUtils.getInstance().register(this);
        updateVisibility();
    }

    @Override
    public void onPause() {
        BusUtils.getInstance().unregister(this);
        super.onPause();
        // Dropping the pending message stops a delayed search from pushing a new screen while the
        // fragment is paused.
        mHandler.removeMessages(MESSAGE_REQUEST_QUERY);
        if (mSearchToolbar != null) {
            mSearchToolbar.deselectEditTextSearch();
        }
    }

    /**
     * In search mode, shows the recent list or the results area according to the text length.
     * Otherwise it hides both search layouts and returns the toolbar to its default look.
     */
    private void updateVisibility() {
        if (mSearchToolbar != null) {
            if (mSearchToolbar.isSearchMode()) {
                mLayoutSearchRecentFragment.setVisibility(View.VISIBLE);
                updateVisibilityRecentListOrResults();
                mSearchToolbar.updateVisibilitySearch();
            } else {
                mLayoutSearchRecentFragment.setVisibility(View.GONE);
                mLayoutSearchResultUserFragment.setVisibility(View.GONE);
                mLayoutSearchRecentFragment.setVisibility(View.GONE);
                mSearchToolbar.updateVisibilityDefault();
            }
        }
    }

    private void updateVisibilityRecentListOrResults() {
        if (mSearchToolbar != null) {
            String search = mSearchToolbar.getText();
            // Uses the same threshold as afterTextChanged. "ab" (length 2) keeps recents shown,
            // while "abc" (length 3) shows the results area.
            if (search.length() > 2) {
                mLayoutSearchResultUserFragment.setVisibility(View.VISIBLE);
                mLayoutSearchRecentFragment.setVisibility(View.GONE);
            } else {
                mLayoutSearchResultUserFragment.setVisibility(View.GONE);
                mLayoutSearchRecentFragment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A query chosen from the autocomplete list runs at once, without the typing delay.
     */
    @Subscribe
    public void onQueryTempSelectedEvent(QueryTempSelectedEvent event) {
        showResult(event.getQueryTemp());
    }

    /**
     * Tracks the autocomplete click with the current text and position. For a non-null user, it
     * saves the text as a recent search, opens that user's profile with the event's sponsor and
     * then empties the toolbar.
     */
    @Subscribe
    public void onUserSelectedEvent(UserSelectedEvent event) {
        AnalyticsUtils.getInstance().track("Search - Autocomplete clicked", AnalyticsUtils.searchAutocompleteclickedProps(mSearchToolbar.getText(), "user", event.getPosition(), "user"));
        User user = event.getUser();
        if (user != null) {
            RecentSearchUtils.addUserRecentSearch(mSearchToolbar.getText());
            BundleUtils.Builder builder = new BundleUtils.Builder(null)
                    .user(user)
                    .userId(user.getRemoteId())
                    .sponsor(event.getSponsor());
            FragmentUtils.pushProfileFragment(getContainerFragment(), builder);
            mSearchToolbar.setText("");
        }
    }

    /**
     * Each keystroke past two characters restarts a two-second timer. For example, typing "abcd"
     * quickly leaves one pending message, which fires two seconds after the "d". At two characters
     * or fewer, any pending search is cancelled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String search = mSearchToolbar.getText();
        updateVisibilityRecentListOrResults();
        if (search.length() > 2) {
            mHandler.removeMessages(MESSAGE_REQUEST_QUERY);
            mHandler.sendEmptyMessageDelayed(MESSAGE_REQUEST_QUERY, 2000L);

        } else {
            mHandler.removeMessages(MESSAGE_REQUEST_QUERY);
        }
    }

    @Override
    public void onSearchClick(String query, int nbPressed) {
        boolean autocompleteRecipeViewed = false;
        boolean autocompleteUserViewed = false;
        if (getParentFragment() != null && getParentFragment() instanceof ContainerFragment) {
            ContainerFragment parentContainerFragment = (ContainerFragment) getParentFragment();
            if (parentContainerFragment.getinitialFragment() != null && parentContainerFragment.getinitialFragment() instanceof ExploreFragment) {
                ExploreFragment exploreFragment = (ExploreFragment) parentContainerFragment.getinitialFragment();
            }
        }

        // A search submitted from the toolbar is tracked and then shown at once, without the
        // delay.
        AnalyticsUtils.getInstance().track("Search general", AnalyticsUtils.searchProps(query, "user", autocompleteUserViewed, autocompleteRecipeViewed));
        showResult(query);
    }

    /**
     * Records the query and refreshes the recents list so it includes the query, then leaves
     * search mode. It pushes a users feed with the USERS_SEARCH source for the query and empties
     * the toolbar so that coming back shows a blank search.
     */
    private void showResult(String query) {
        RecentSearchUtils.addUserRecentSearch(query);
        mAutocompleteFragment.restoreRecents();
        mSearchToolbar.defaultMode();
        BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_SEARCH)
                .query(query);
        FragmentUtils.pushUsersFragment(getContainerFragment(), builder);
        mSearchToolbar.setText("");
    }

    @Override
    public void modeChanged() {
        updateVisibility();
    }

    /**
     * A back tap first leaves search mode. Only in default mode does it navigate back.
     */
    @Override
    public void backClicked() {
        if (mSearchToolbar.isSearchMode()) {
            mSearchToolbar.defaultMode();
        } else {
            back();
        }
    }

    /**
     * Returns true when the press only closed search mode. Otherwise the parent class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (mSearchToolbar.isSearchMode()) {
            mSearchToolbar.defaultMode();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void rightButtonClicked() {
        DialogUtils.showAppInviteDialog(getContainerFragment());
    }

    /**
     * With a status, hides the progress bar and shows either the connected row with the friend
     * count formatted into the string, or the not-connected row. Without a status, hides the whole
     * banner.
     */
    private void updateFacebookBanner() {
        if (mFacebookStatusResponse != null) {
            mProgressBarFacebook.setVisibility(View.INVISIBLE);
            mLinearLayoutFacebookContent.setVisibility(View.VISIBLE);
            if (mFacebookStatusResponse.isConnected()) {
                mLinearLayoutFacebookConnected.setVisibility(View.VISIBLE);
                mLinearLayoutFacebookNotConnected.setVisibility(View.GONE);
                String facebookText = String.format(getResources().getString(R.string.explore_search_friend_facebook_friends),
                        mFacebookStatusResponse.getNbFriends());
                mTextViewFacebookNbFriends.setText(facebookText);
            } else {
                mLinearLayoutFacebookConnected.setVisibility(View.GONE);
                mLinearLayoutFacebookNotConnected.setVisibility(View.VISIBLE);
            }
        } else {
            mFacebookBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress bar while the status loads. An unsuccessful response or a failure hides
     * the banner. A successful response with a null body also hides it, through
     * updateFacebookBanner.
     */
    private void getFacebookStatus() {
        mLinearLayoutFacebookContent.setVisibility(View.INVISIBLE);
        mProgressBarFacebook.setVisibility(View.VISIBLE);
        Call<FacebookStatusResponse> call = Application.getRestClient().getUserService().facebookStatus();
        call.enqueue(new Callback<FacebookStatusResponse>() {
            @Override
            public void onResponse(Call<FacebookStatusResponse> call, Response<FacebookStatusResponse> response) {
                if (!isValid())
                    return;
                if (response.isSuccessful()) {
                    mFacebookStatusResponse = response.body();
                    updateFacebookBanner();
                } else {
                    mFacebookBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FacebookStatusResponse> call, Throwable t) {
                if (!isValid())
                    return;
                mFacebookBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When connected, opens the Facebook friends feed. When not connected, starts a Facebook login
     * with these read permissions and shows the progress bar. The login callback later restores
     * the content on error or refreshes the status on success.
     */
    @OnClick(R.id.FacebookBanner)
    protected void onClickFacebookBanner() {
        // The status is still loading
        if (mFacebookStatusResponse == null)
            return;
        if (mFacebookStatusResponse.isConnected()) {
            BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_FACEBOOK_FRIENDS)
                    .sponsor(mSponsor);
            FragmentUtils.pushUsersFragment(getContainerFragment(), builder);
        } else {
            mProgressBarFacebook.setVisibility(View.VISIBLE);
            mLinearLayoutFacebookContent.setVisibility(View.INVISIBLE);
            List<String> list = Arrays.asList("public_profile", "email", "user_birthday", "user_friends", "user_location");
            LoginManager.getInstance().logInWithReadPermissions(this, list);
        }
    }

    /**
     * Undoes the loading state set by a banner click and shows an error dialog. It does nothing
     * once the fragment is no longer valid.
     */
    private void errorConnexionFacebook() {
        if (!isValid())
            return;
        mProgressBarFacebook.setVisibility(View.INVISIBLE);
        mLinearLayoutFacebookContent.setVisibility(View.VISIBLE);
        AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.login_facebook_error_title), getFragmentManager());
    }
}
