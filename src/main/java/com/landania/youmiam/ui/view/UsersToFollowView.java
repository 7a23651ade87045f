/*
 * Loads up to five users from the REST client into a list that a UserToFollowAdapter shares and
 * renders in a vertical RecyclerView. The users come from a search when there is a query and from
 * the recommended users when there is none. The constructor loads once, setQuery reloads only when
 * the query changes, and an answer replaces the list only if its query is still current. When the
 * adapter reports a follow, that user is removed from the same list, and the view becomes GONE
 * once the list is empty.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.UserToFollowAdapter;
import com.landania.youmiam.util.FeedUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Block of a feed proposing users to follow: the users matching the feed's search query, or the
 * recommended users when there is no query. A followed user leaves the block, and the block hides
 * itself when no user is left.
 */
public class UsersToFollowView extends LinearLayout {

    /**
     * Caps the users shown: it is the page size of the recommended request and the cut applied to
     * search results.
     */
    private static final int NB_USERS = 5;

    @BindView(R.id.UsersToFollowList)
    protected RecyclerView mRecyclerView;

    /**
     * The adapter holds this same list instance, so every change here must be followed by a notify
     * call on mAdapter.
     */
    private final List<User> mUsers = new ArrayList<>();
    private final UserToFollowAdapter mAdapter;
    private String mQuery;

    public UsersToFollowView(Context context, FeedUtils.Source source, String query, Sponsor sponsor) {
        super(context);
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.view_users_to_follow, this);
        ButterKnife.bind(view);

        mAdapter = new UserToFollowAdapter(mUsers, source, sponsor);
        mAdapter.setOnFollowedUser(new UserToFollowAdapter.OnFollowedUser() {
            @Override
            public void onFollowedUser(User user) {
                // indexOf matches with equals, so a user who is no longer in the list, for example
                // after a reload, gives -1; only the visibility is refreshed in that case.
                int position = mUsers.indexOf(user);
                if (position > -1) {
                    mUsers.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
                updateVisibility();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

        mQuery = query;
        loadUsers();
    }

    /**
     * Reloads the users only when the query changed.
     */
    public void setQuery(String query) {
        if (!TextUtils.equals(query, mQuery)) {
            mQuery = query;
            loadUsers();
        }
    }

    private void loadUsers() {
        // The query is captured when the request is made, so the callback can compare it with
        // mQuery when the answer arrives.
        final String query = mQuery;
        Callback<List<User>> callback = new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                // An answer for an older query is dropped.
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                mUsers.clear();
                if (response.isSuccessful() && response.body() != null) {
                    List<User> users = response.body();
                    // subList(0, min(5, size)) keeps at most the first five: with 3 users returned
                    // all 3 are kept, and with 0 the list stays empty and updateVisibility hides
                    // the view.
                    mUsers.addAll(users.subList(0, Math.min(NB_USERS, users.size())));
                }
                mAdapter.notifyDataSetChanged();
                updateVisibility();
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
            }
        };

        if (TextUtils.isEmpty(query)) {
            Application.getRestClient().getUserServiceImpl().usersRecommended(1, NB_USERS, true, callback);
        } else {
            Application.getRestClient().getUserService().getSearchUser(query).enqueue(callback);
        }
    }

    private void updateVisibility() {
        setVisibility(mUsers.isEmpty() ? GONE : VISIBLE);
    }
}
