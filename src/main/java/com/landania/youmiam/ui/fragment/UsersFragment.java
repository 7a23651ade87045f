/*
 * Hosts a list of users in a child UsersFeedFragment and picks the screen's title and analytics
 * event from the source, user, feed object and query in its arguments. create stores a builder's
 * bundle as arguments. onCreate reads the four values back under the keys "source", "user",
 * "feedObject" and "query", so callers must use those keys. onCreateView hands the same arguments
 * to the child feed. onActivityCreated then sets the action bar title from the stored values.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.feeds.UsersFeedFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;

public class UsersFragment extends AbstractAppBarFragment {
    /**
     * Container for the child feed; its id is also used as the child fragment's container id, both
     * to find an existing child and to add a new one.
     */
    @BindView(R.id.LayoutUsersFeedFragment)
    protected View mLayoutUsersFeedFragment;

    private FeedUtils.Source mSource;
    private User mUser;
    private FeedObject mFeedObject;
    private String mQuery;
    /**
     * Held on the fragment instance rather than the view, so it is still set when only the view is
     * destroyed and rebuilt.
     */
    private UsersFeedFragment mUsersFeedFragment;

    public static UsersFragment create(BundleUtils.Builder _builder) {
        final UsersFragment fragment = new UsersFragment();
        fragment.setArguments(_builder.getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key gives null. A null or unlisted source matches none of the branches in
        // performLaunchScreenView or onActivityCreated, so no screen event is sent and the title
        // is left unchanged.
        mSource = (FeedUtils.Source) getArguments().get("source");
        mUser = (User) getArguments().get("user");
        mFeedObject = (FeedObject) getArguments().get("feedObject");
        mQuery = (String) getArguments().get("query");
    }

    @Override
    protected void performLaunchScreenView() {
        // ANALYTICS
        if (mSource == FeedUtils.Source.USERS_FOLLOWERS) {
            // Only the followers and followings sources report a screen, and both attach the
            // properties of the user whose list is shown.
            AnalyticsUtils.getInstance().screen("Followers", AnalyticsUtils.userProps(mUser));
        } else if (mSource == FeedUtils.Source.USERS_FOLLOWINGS) {
            AnalyticsUtils.getInstance().screen("Followings", AnalyticsUtils.userProps(mUser));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_users, container, false);
        ButterKnife.bind(this, rootView);

        // The child feed fragment is created once, and a child restored by the child fragment
        // manager is reused. When the view is recreated, the existing child is not added a second time.
        if (mUsersFeedFragment == null) {
            mUsersFeedFragment = (UsersFeedFragment) getChildFragmentManager().findFragmentById(mLayoutUsersFeedFragment.getId());
        }
        if (mUsersFeedFragment == null) {
            // The child's arguments are built from this fragment's own bundle, so the feed sees
            // the same source, user, feed object and query.
            BundleUtils.Builder builder = BundleUtils.builderFromBundle(getArguments());
            mUsersFeedFragment = UsersFeedFragment.create(builder);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mLayoutUsersFeedFragment.getId(), mUsersFeedFragment);
            // commitAllowingStateLoss does not throw if the host state was already saved, but the
            // add may then be lost when state is restored.
            transaction.commitAllowingStateLoss();
        }

        // Visibility is set on every view creation, whether the child was just added or reused.
        mLayoutUsersFeedFragment.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.showBackNavigation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays null for any source not listed below, and the action bar title is then left as it
        // was.
        String title = null;
        if (mSource == FeedUtils.Source.USERS_FOLLOWERS) {
            // The string resource serves as the format, and the first name fills its placeholder.
            // The followers and followings sources therefore need a user in the arguments.
            title = String.format(getResources().getString(R.string.android_users_followers), mUser.getFirstname());
        } else if (mSource == FeedUtils.Source.USERS_FOLLOWINGS) {
            title = String.format(getResources().getString(R.string.android_users_followings), mUser.getFirstname());
        } else if (mSource == FeedUtils.Source.USERS_ADDED) {
            // The added and miams sources take the feed object's name instead, so they need a
            // feedObject argument.
            title = String.format(getResources().getString(R.string.android_recipe_remiamers_title), mFeedObject.getName());
        } else if (mSource == FeedUtils.Source.USERS_MIAMS) {
            title = String.format(getResources().getString(R.string.android_recipe_miamers_title), mFeedObject.getName());
        } else if (mSource == FeedUtils.Source.USERS_TOP_USERS) {
            title = getResources().getString(R.string.explore_feed_recommended_users);
        } else if (mSource == FeedUtils.Source.USERS_SEARCH) {
            // For a search, the raw query text becomes the title as is.
            title = mQuery;
        } else if (mSource == FeedUtils.Source.USERS_FACEBOOK_FRIENDS) {
            title = getResources().getString(R.string.settings_notifications_mails_social_network_friends_activated_text);
        }

        if (title != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }
}
