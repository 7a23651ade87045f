/*
 * Shows a paged list of users drawn from one of several sources, and drops users from it as they
 * get followed. onCreate reads the source and its context objects from the arguments, then sets
 * the refresh, bottom-loader and layout flags from that source. onActivityCreated builds the
 * adapter over the shared mItems list and either starts the first load or shows items already
 * held. performLoading picks the REST request for the source and sends every reply to mCallback,
 * which passes pages or error codes to the base class. Bus events are handled only between
 * onResume and onPause.
 */
package com.landania.youmiam.ui.fragment.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.UserFollowedEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.ProposeUserAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.util.BundleUtils.Builder;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils.Source;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersFeedFragment extends AbstractRecyclerViewFragment<User, ProposeUserAdapter> {

    protected Source mSource;
    protected User mUser;
    protected String mQuery;
    protected long mWebNotificationId;
    protected FeedObject mFeedObject;

    /**
     * Uses the builder's bundle as the arguments. onCreate reads source, user, feedObject, query
     * and webNotificationId from it. Source must be present, because onCreate calls its flag
     * methods right away.
     */
    public static UsersFeedFragment create(Builder builder) {
        UsersFeedFragment fragment = new UsersFeedFragment();
        fragment.setArguments(builder.getBundle());
        return fragment;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the base call, so the base setup already sees the toolbar turned off.
        mShowToolbar = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDummyAnimationEnabled = true;
        mSource = (Source) getArguments().get("source");
        mUser = (User) getArguments().get("user");
        mFeedObject = (FeedObject) getArguments().get("feedObject");
        mQuery = (String) getArguments().get("query");
        // The id is read only when the key exists; otherwise it stays 0, and performLoading then
        // makes no notification request.
        if (getArguments().containsKey("webNotificationId")) {
            mWebNotificationId = (Long) getArguments().get("webNotificationId");
        }
        // Pull-to-refresh and the bottom loader are switched on or off per source, not per screen.
        mSwipeRefreshEnabled = mSource.isSwipeRefreshEnabled();
        mBottomLoaderEnabled = mSource.isBottomLoaderEnabled();
        // Layout type 1 is used for the top-users, proposed-users and suggested-search sources and
        // type 0 for all others. onActivityCreated makes the same three-way choice for the view
        // holder type, so the two checks must be kept in step.
        mTypeLayoutManager = 0;
        if (mSource == Source.USERS_TOP_USERS || mSource == Source.USERS_PROPOSE_USERS || mSource == Source.USERS_SEARCH_SUGGERED
                ) {
            mTypeLayoutManager = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items_with_loaders, container, false);
        ButterKnife.bind(this, view);
        // This runs after ButterKnife.bind, because mRootView is only set once binding has
        // happened.
        if (mSource == Source.USERS_SEARCH_SUGGERED) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.ColorGreyBackground));
        } else {
            mRootView.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int mTypeViewHolder = 0;
        if (mSource == Source.USERS_TOP_USERS || mSource == Source.USERS_PROPOSE_USERS || mSource == Source.USERS_SEARCH_SUGGERED
                ) {
            mTypeViewHolder = 1;
        }
        // The adapter holds mItems itself, so any change made to mItems later must be followed by
        // an adapter notification.
        mAdapter = new ProposeUserAdapter(mTypeViewHolder, mItems, mSource, mSponsor);
        mRecyclerView.setAdapter(mAdapter);
        // An existing non-empty list is shown as is; only a null or empty list triggers the first
        // page load.
        if (mItems == null || mItems.isEmpty()) {
            loadInitialPage();
        } else {
            showList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so follow events reach this
        // fragment only while it is resumed.
        BusUtils.getInstance().register(this);
    }

    @Override
    public void onPause() {
        BusUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    protected void performLoading() {

        // call stays null for the recommended-users sources, which hand mCallback straight to the
        // service implementation. It also stays null for a notification source with id 0 and for
        // any source not matched, so nothing is enqueued in those cases.
        Call<List<User>> call = null;

        if (mSource == Source.USERS_FOLLOWERS) {
            // Followers and followings need mUser, and the added and miams sources need
            // mFeedObject; pages are 25 users each, numbered by getLogicalPageToLoad.
            call = Application.getRestClient().getUserService().getFollowers(mUser.getRemoteId(), getLogicalPageToLoad(), 25);
        } else if (mSource == Source.USERS_FOLLOWINGS) {
            call = Application.getRestClient().getUserService().getFollowings(mUser.getRemoteId(), getLogicalPageToLoad(), 25);
        } else if (mSource == Source.USERS_ADDED) {
            call = Application.getRestClient().getUserService().getRemiamers(mFeedObject.getRemoteId(), getLogicalPageToLoad(), 25);
        } else if (mSource == Source.USERS_MIAMS) {
            call = Application.getRestClient().getUserService().getMiamers(mFeedObject.getRemoteId(), getLogicalPageToLoad(), 25);
        } else if (mSource == Source.USERS_TOP_USERS) {
            call = Application.getRestClient().getUserService().exploreUsersPopular(getLogicalPageToLoad(), 25);
        } else if (mSource == Source.USERS_PROPOSE_USERS || mSource == Source.USERS_SEARCH_SUGGERED) {
            Application.getRestClient().getUserServiceImpl().usersRecommended(getLogicalPageToLoad(), 25, true, mCallback);
        } else if (mSource == Source.USERS_SEARCH) {
            // Search sends only the query, with no page or size.
            call = Application.getRestClient().getUserService().getSearchUser(mQuery);
        } else if (mSource == Source.USERS_FACEBOOK_FRIENDS) {
            call = Application.getRestClient().getUserService().facebookFriends(getLogicalPageToLoad(), 25);
        } else if (mSource == Source.USERS_NOTIFICATIONS && mWebNotificationId > 0) {
            call = Application.getRestClient().getUserService().notificationUsers(mWebNotificationId, getLogicalPageToLoad(), 25, false);
        }

        if (call != null) {
            call.enqueue(mCallback);
        }
    }

    private Callback<List<User>> mCallback = new Callback<List<User>>() {
        @Override
        public void onResponse(Call<List<User>> call, Response<List<User>> response) {
            if (response.isSuccessful()) {
                // The source records sponsored ids from the page before the base class takes the
                // users.
                mSource.addSponsoredIds(response.body());
                if (!performAfterLoadingSuccess(response.body())) {
                    return;
                }
            } else {
                // A non-2xx reply passes its HTTP status code to the shared error handler.
                performAfterLoadingError(response.code());
            }
        }

        @Override
        public void onFailure(Call<List<User>> call, Throwable t) {
            // A transport failure has no HTTP status, so it is reported as code 0.
            performAfterLoadingError(0);
        }
    };

    // Removes a user from the list once it has been followed
    @Subscribe
    public void userFollowedEvent(UserFollowedEvent event) {
        // Any exception during lookup or removal, such as a null list or a null event user, is
        // caught and printed, so the handler never throws back into the bus.
        try {
            User userFollowed = event.getUser();
            int positionUserFollowed = -1;
            // Users are matched by remote id and the loop stops at the first hit, so at most one
            // row is removed; -1 means the user is not in the list.
            for (int i = 0; i < mItems.size(); i++) {
                User user = mItems.get(i);
                if (user.getRemoteId() == userFollowed.getRemoteId()) {
                    positionUserFollowed = i;
                    break;
                }
            }

            if (positionUserFollowed > -1) {
                mItems.remove(positionUserFollowed);
                // Notifying with the same index keeps the adapter in step with the removal and
                // animates only that row.
                mAdapter.notifyItemRemoved(positionUserFollowed);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
