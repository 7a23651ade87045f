/*
 * Lets the user put a recipe into one of their playlists or start creating a new one. onCreate
 * copies source, feedObject, position and sponsor from the arguments. onActivityCreated shows the
 * recipe's title, author and picture and attaches an adapter over mPlaylists, which onStart
 * refills from the server each time the fragment starts. The list keeps only playlists the current
 * user authored or created and ends with a fake Playlist entry. Tapping that entry opens
 * NewPlaylistPopupFragment as a child dialog with this fragment as listener. Tapping a real
 * playlist remiams the recipe into it and closes the dialog on success.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.ui.adapter.PlaylistsPopupAdapter;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistsPopupFragment extends AbstractDialogFragment implements PlaylistCreatedListener {

    private FeedUtils.Source mSource;
    private FeedObject mFeedObject;
    private Integer mPosition;
    private Sponsor mSponsor;
    /**
     * Given to the adapter and rebuilt in onStart; listItemClick reads the tapped row's entry from
     * this list by position.
     */
    private List<FeedObject> mPlaylists = new ArrayList<>();
    private PlaylistsPopupAdapter mAdapter;

    @BindView(R.id.close_button)
    protected TextView mTextViewCloseButton;
    @BindView(R.id.recipe_title)
    protected TextView mRecipeTitleTextView;
    @BindView(R.id.recipe_author)
    protected TextView mRecipeAuthorTextView;
    @BindView(R.id.recipe_image)
    protected ImageView mRecipeImageView;
    @BindView(R.id.list)
    protected ListView mListView;
    @BindView(R.id.progress)
    protected ProgressBar mProgressBar;

    /**
     * Unlike NewPlaylistPopupFragment.create, adds nothing to the builder's bundle.
     */
    public static PlaylistsPopupFragment create(BundleUtils.Builder builder) {
        PlaylistsPopupFragment listPopupFragment = new PlaylistsPopupFragment();
        listPopupFragment.setArguments(builder.getBundle());
        return listPopupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.YoumiamThemeTranslateTopDialog);
        Bundle bundle = getArguments();
        // Each key is copied only if present, so missing keys leave the fields null.
        if (bundle != null) {
            if (bundle.get("source") != null)
                mSource = (FeedUtils.Source) bundle.get("source");
            if (bundle.get("feedObject") != null)
                mFeedObject = (FeedObject) bundle.get("feedObject");
            if (bundle.get("position") != null)
                mPosition = (Integer) bundle.get("position");
            if (bundle.get("sponsor") != null)
                mSponsor = (Sponsor) bundle.get("sponsor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notebooks_popup, container, false);
        ButterKnife.bind(this, view);
        mTextViewCloseButton.setOnTouchListener(this);
        // mutate() gives this bar its own drawable state, so the red tint does not spread to other
        // progress bars that share the drawable.
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN );
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is filled only when a recipe was passed; the adapter is set up either way.
        if (mFeedObject != null) {
            mRecipeTitleTextView.setText(mFeedObject.getName());
            mRecipeAuthorTextView.setText(mFeedObject.getAuthor().getUsername());
            PictureUtils.loadRecipePicture(getActivity(), mFeedObject, mRecipeImageView, PictureUtils.RecipeFormat.THUMB_REMIAM);
        }
        mAdapter = new PlaylistsPopupAdapter(getActivity(), mPlaylists);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so reopening the dialog fetches the list again.
        long currentUserId = Application.getSessionManager().getUser().getRemoteId();
        Call<List<FeedObject>> call = Application.getRestClient().getPlaylistService().getUserPlaylists(currentUserId, false);
        call.enqueue(new Callback<List<FeedObject>>() {
            @Override
            public void onResponse(Call<List<FeedObject>> call, Response<List<FeedObject>> response) {
                // The progress bar hides on every response and on failure, but the list is shown
                // only on success.
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    mListView.setVisibility(View.VISIBLE);
                    // A restart fetches the list again, so the rows of the previous fetch go first.
                    mPlaylists.clear();
                    for (FeedObject feedObject : response.body()) {
                        // A playlist is kept if the current user is either its author or its
                        // creator.
                        if (feedObject.getAuthor().getRemoteId() == Application.getSessionManager().getUser().getRemoteId() ||
                                feedObject.getCreatedBy().getRemoteId() == Application.getSessionManager().getUser().getRemoteId()) {
                            mPlaylists.add(feedObject);
                        }
                    }
                    // Add fake playlist (button to create a new playlist)
                    mPlaylists.add(new Playlist(true));
                    // The row count is the kept playlists plus one, so with two kept playlists the
                    // create entry is row 2, and it still appears when none are kept.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<FeedObject>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    @OnClick(R.id.root_view)
    protected void rootViewClick() {
        closeButtonClick();
    }

    @OnClick(R.id.close_button)
    protected void closeButtonClick() {
        // Same guard as in NewPlaylistPopupFragment: popping after the state is saved would throw.
        if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
            getFragmentManager().popBackStack();
        }
    }

    @OnItemClick(R.id.list)
    protected void listItemClick(int position) {
        FeedObject feedObject = mPlaylists.get(position);
        // The create entry is recognized by isFake(), not by its position.
        if (feedObject instanceof Playlist && ((Playlist) feedObject).isFake()) {
            // Passing false clears the inner dialog's background, and passing this as listener
            // lets the inner dialog close this one after it adds the recipe to the new playlist.
            NewPlaylistPopupFragment newPlaylistPopupFragment = NewPlaylistPopupFragment.create(
                    new BundleUtils.Builder(mSource)
                            .feedObject(mFeedObject)
                            .position(mPosition)
                            .sponsor(mSponsor), false, this);
            // Shown through the child fragment manager, so the inner dialog's popBackStack acts on
            // this fragment's children.
            FragmentUtils.showDialog(getChildFragmentManager(), newPlaylistPopupFragment);
        } else {
            // Sends the recipe id, the chosen playlist's id and the sponsor.
            Application.getRestClient().getRecipeServiceImpl().remiam(mFeedObject.getRemoteId(), feedObject.getRemoteId(), mSponsor, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        if (mFeedObject != null) {
                            // States and statistics are null-checked here before the recipe is
                            // marked and its count is raised by one.
                            if(mFeedObject.getStates() != null) {
                                mFeedObject.getStates().setRemiamed(true);
                            }
                            // Update nb of remiam
                            if(mFeedObject.getStatistics() != null) {
                                mFeedObject.getStatistics().setNbRemiams(mFeedObject.getStatistics().getNbRemiams() + 1);
                            }
                            // Unlike the new-playlist path, the sponsor is included in the tracked
                            // properties.
                            HashMap props = AnalyticsUtils.trackingParamsWithFeedObject(mFeedObject, mSource, "cell", mSponsor, mPosition);
                            AnalyticsUtils.track(2, props);
                            closeButtonClick();
                            BusUtils.getInstance().post(new ReloadFeedObjectEvent(mFeedObject));
                        }
                        // Counted after each successful remiam, even when mFeedObject is null.
                        PreferencesUtils.getInstance().incrementRemiamCountInteractions();
                        LocalBroadcastUtils.showDialogDoYouLikeUs(getContext());
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void newPlaylistCreatedWithRecipe() {
        closeButtonClick();
    }
}
