/*
 * Shows a user's playlists on a profile screen as a recycler list, loading them from the playlist
 * service and writing the results back into the shared Profile. The create method packs the
 * source, user, profile and add-notebook flag into the arguments, and onCreate reads them back and
 * sets base-class flags. On success, performLoading stores the playlists, notifies the listener
 * and calls refresh, which rebuilds the list through initList; an empty result shows an
 * empty-state fragment instead. onItemEnter and onItemExit report each playlist's visibility to
 * ViewedItemsManager under a source name that depends on whether its creator is the profile's
 * user.
 */
package com.landania.youmiam.ui.fragment.Profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.manager.ViewedItemsManager;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.PlaylistProfileAdapter;
import com.landania.youmiam.ui.fragment.EmptyStateFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.UserUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistsProfileFragment extends AbstractRecyclerViewFragment<FeedObject, PlaylistProfileAdapter>
{
	private Profile mProfile;

	private User mUser;
	private FeedUtils.Source       		mSource;
	private boolean 			mShowAddNotebook;
	private PlaylistProfileListener playlistProfileListener;


	/**
	 * The listener is kept only in a field and is not placed in the arguments bundle, unlike the
	 * other inputs.
	 */
	public static PlaylistsProfileFragment create(BundleUtils.Builder builder, boolean shouldShowAddNotebook,
												  PlaylistProfileListener listener)
	{
		Bundle args = new Bundle();
		args.putBoolean("showAddNotebook", shouldShowAddNotebook);
		args.putSerializable("source", builder.getSource());
		// User and profile are optional; when either is absent, initArguments reads null and
		// performLoading returns without a request.
		if(builder.getUser() != null)
			args.putSerializable("user", builder.getUser());
		if(builder.getProfile() != null)
			args.putSerializable("profile", builder.getProfile());

		PlaylistsProfileFragment fragment = new PlaylistsProfileFragment();
		fragment.playlistProfileListener = listener;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mIsDummyAnimationEnabled = true;
		mShowToolbar = false;
		mTypeLayoutManager = 1;
		// Runs after super.onCreate and expects the arguments from create; mSource must be
		// non-null because its swipe and loader settings are read right away.
		initArguments();
	}

	/**
	 * init the arguments
	 */
	private void initArguments()
	{
		mSource = (FeedUtils.Source) getArguments().get("source");
		mUser = (User) getArguments().get("user");
		mProfile = (Profile) getArguments().get("profile");
		mShowAddNotebook = getArguments().getBoolean("showAddNotebook");
		mSwipeRefreshEnabled = mSource.isSwipeRefreshEnabled();
		mBottomLoaderEnabled = mSource.isBottomLoaderEnabled();
		mShowFragmentContentError = true;
		mInitialLoading = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState)
	{
		// Set the content of the layout
		View v = inflater.inflate(R.layout.fragment_items_with_loaders, container, false);
		ButterKnife.bind(this , v);
		return v;
	}

	/********************************************************************************************/
	/********************************************** ABSTRACT FRAGMENT ***************************/
	/********************************************************************************************/


	@Override
	protected void performLaunchScreenView()
	{
		// Only the PLAYLISTS source logs a screen; any other source logs nothing here.
		if(mSource == FeedUtils.Source.PLAYLISTS)
		{
			if(UserUtils.isCurrentUser(mUser))
			{
				AnalyticsUtils.getInstance().screen("My profile - Playlists");
			}
			else
			{
				AnalyticsUtils.getInstance().screen("User - Playlists", AnalyticsUtils.userPropsAndProfileProps(mUser, mProfile));
			}
		}
	}

	/**
	 * Rebuilds everything on each call: it clears the items, creates a new adapter on the same
	 * list, then appends the profile's playlists and, if enabled, a trailing add-notebook
	 * placeholder. For example, 3 playlists with the flag on give 4 items. With the flag on the
	 * list is never empty, so the empty state appears only when the flag is off and there are no
	 * playlists.
	 */
	private void initList()
	{
		mItems.clear();
		mAdapter = new PlaylistProfileAdapter(mItems, mUser);
		mRecyclerView.setAdapter(mAdapter);
		// mProfile must be non-null here.
		mItems.addAll(mProfile.getPlaylists());
		if(mShowAddNotebook)
		{
			mItems.add(new Playlist(true));
		}
		mAdapter.notifyDataSetChanged();
		if(mItems.size() > 0)
		{
			showList();
			if(mSwipeRefreshLayout != null)
				mSwipeRefreshLayout.setRefreshing(false);
		}
		else
		{
			hideProgressbar();
			hideSwipeRefreshLayout();
			hideErrorTextView();
			hideTextViewLoading();
			removeFragments();
			createEmptyStateFragment();
		}
	}

	@Override
	public void refresh()
	{
		super.refresh();
		initList();
		mAdapter.notifyDataSetChanged();
	}


	/********************************************************************************************/
	/********************************************** LOADING   ***********************************/
	/********************************************************************************************/


	@Override
	protected void performLoading()
	{
		if(mUser == null || mProfile == null)
		{
			return;
		}

		boolean isCurrentUser = UserUtils.isCurrentUser(mUser);
		// The service is told whether the viewed user is the signed-in user.
		Call<List<FeedObject>> call = Application.getRestClient().getPlaylistService().getUserPlaylists(mUser.getRemoteId(), isCurrentUser);
		call.enqueue(new Callback<List<FeedObject>>()
		{
				@Override
				public void onResponse(Call<List<FeedObject>> call, Response<List<FeedObject>> response)
				{
					// An unsuccessful response goes to the shared error handling with its HTTP
					// status code.
					if(response.isSuccessful())
					{
						// A null body keeps the previously stored playlists, but the listener is
						// still notified and the list is still rebuilt.
						if(response.body() != null)
						{
							mProfile.setPlaylists(response.body());
							// Both the profile and its nested user get the same count, the size of
							// the returned list.
							mProfile.setNbPlaylists(response.body().size());
							mProfile.getUser().setNbPlaylists(response.body().size());
						}
						if(playlistProfileListener != null)
							playlistProfileListener.playlistLoadedOnProfile(mProfile);
						refresh();
						// The loading flags are cleared here only on success; the error path goes
						// to performAfterLoadingError.
						mInLoading = false;
						mInitialLoading = false;
					}
					else
					{
						performAfterLoadingError(response.code());
					}

				}
				@Override
				public void onFailure(Call<List<FeedObject>> call, Throwable t)
				{
					// Passes 0 because a network failure has no HTTP status.
					performAfterLoadingError(0);
				}
		});
	}

	@Override
	public void onRefresh()
	{
		super.onRefresh();
		// A pull-to-refresh always triggers a new network request, not only a rebuild of the local
		// list.
		performLoading();
	}

	@Override
	protected AbstractFragment getFragmentContentEmpty()
	{
		return EmptyStateFragment.create(mSource, mUser);
	}

	/********************************************************************************************/
	/********************************************** VIEWED ITEM ***********************************/
	/********************************************************************************************/

	@Override
	public void onItemEnter(int item)
	{
		// The bounds check ignores positions past the end of the list, and items without a creator
		// are not reported.
		if(mItems.size() > item)
		{
			FeedObject aPlaylist = mItems.get(item);

			if(aPlaylist.getCreatedBy() != null)
			{
				String profileTypeString;
                // A playlist whose creator id matches the profile's user counts as "Author
                // Profile"; any other creator counts as "Other Profile".
                if(aPlaylist.getCreatedBy().getRemoteId() == mUser.getRemoteId())
                    profileTypeString = "Author Profile";
                else
                    profileTypeString = "Other Profile";

                String sourceNameString = "User's Playlists - Android - " + profileTypeString;
                boolean sponsored = false;
                // Sponsored is false unless a sponsor exists and reports that it should show its
                // UI.
                if(mSponsor != null)
                    sponsored = mSponsor.shouldShowUI();

                ViewedItemsManager.getInstance().startsShowingObject(aPlaylist, sourceNameString, item, sponsored);
            }
		}
	}

	@Override
	public void onItemExit(int item)
	{
		// Uses the same bounds and creator checks as onItemEnter, so only items that could have
		// started being tracked are stopped.
		if(mItems.size() > item)
		{
			FeedObject aPlaylist = mItems.get(item);

			if(aPlaylist.getCreatedBy() != null) {
				String profileTypeString;
				if(aPlaylist.getCreatedBy().getRemoteId() == mUser.getRemoteId())
					profileTypeString = "Author Profile";
				else
					profileTypeString = "Other Profile";

				String sourceNameString = "User's Playlists - Android - " + profileTypeString;
				if(mSponsor != null)
					mSponsor.shouldShowUI();

				// The stop event is keyed by the remote id and the same source name as
				// startsShowingObject. Both must match for the view to close.
				ViewedItemsManager.getInstance().stopsShowingObject(aPlaylist.getRemoteId(), sourceNameString);
			}
		}
	}
}
