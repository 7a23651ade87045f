/*
 * Shows a paged list of playlists in a recycler view. performLoading requests a page of 25 from
 * the playlist service with the received-items string. The shared callback filters out unavailable
 * entries before passing the rest to performAfterLoadingSuccess along with how many were dropped.
 * Swipe-refresh and the bottom loader follow the source's settings. After the activity is created
 * the adapter wraps the shared item list, and the fragment either shows existing items or loads
 * the first page.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.ui.adapter.PlaylistAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.ScrollViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistsFragment extends AbstractRecyclerViewFragment<FeedObject, PlaylistAdapter> {

    /**
     * A single callback instance is reused for every page request.
     */
    private Callback<List<FeedObject>> mCallback = new Callback<List<FeedObject>>() {
        @Override
        public void onResponse(Call<List<FeedObject>> call, Response<List<FeedObject>> response) {
            if (response.isSuccessful()) {
                // Sponsored ids are recorded from the whole body, before availability filtering.
                if (mSource != null) {
                    mSource.addSponsoredIds(response.body());
                }

                List<FeedObject> filteredPlaylists = new ArrayList<>();

                for (FeedObject aPlaylist : response.body()) {
                    if (aPlaylist.isObjectAvailable()) {
                        filteredPlaylists.add(aPlaylist);
                    }
                }

                // For example, 25 received with 3 unavailable gives 22 added items and 3 reported
                // as removed.
                int nbRemovedObjects = response.body().size() - filteredPlaylists.size();
                if (!performAfterLoadingSuccess(filteredPlaylists, nbRemovedObjects)) return;
            } else {
                performAfterLoadingError(response.code());
            }
        }

        @Override
        public void onFailure(Call<List<FeedObject>> call, Throwable t) {
            // 0 stands in for an HTTP status when the request failed without a response.
            performAfterLoadingError(0);
        }
    };

    public static PlaylistsFragment create(BundleUtils.Builder bundleBuilder) {
        PlaylistsFragment fragment = new PlaylistsFragment();
        fragment.setArguments(bundleBuilder.getBundle());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDummyAnimationEnabled = true;
        mShowToolbar = false;
        // mSource must already be set here, because its flags decide whether refresh and the
        // bottom loader are enabled.
        mSwipeRefreshEnabled = mSource.isSwipeRefreshEnabled();
        mBottomLoaderEnabled = mSource.isBottomLoaderEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items_with_loaders, container, false);
        ButterKnife.bind(this, view);
        ScrollViewUtils.setStyleScrollView(view.getContext(), mRecyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is given the same mItems list that the loading results go into.
        mAdapter = new PlaylistAdapter(mItems, mSource, mSponsor);
        mRecyclerView.setAdapter(mAdapter);

        // Items already present are shown without a reload; otherwise the first page is requested.
        if (mItems != null && !mItems.isEmpty()) {
            showList();
        } else {
            loadInitialPage();
        }
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen("Home - Playlists");
    }

    @Override
    protected void performLoading() {
        // getLogicalPageToLoad picks the page, and receivedItemsString passes along the items
        // already received.
        Call<List<FeedObject>> call = Application.getRestClient().getPlaylistService()
                .playlists(getLogicalPageToLoad(), 25, receivedItemsString());
        call.enqueue(mCallback);
    }
}
