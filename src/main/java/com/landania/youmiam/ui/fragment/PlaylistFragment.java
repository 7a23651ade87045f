/*
 * Shows one playlist's detail screen: a collapsing header with title, description, cover, author
 * and follower count, above a child feed of the playlist's items. onCreate reads an optional
 * preloaded Playlist, its id and a list position from the arguments. onCreateView attaches the
 * feed child once, and onResume either fetches the playlist by id when none was passed or renders
 * the one given. updatePlaylist is the single render path: it rewrites every header view from
 * mPlaylist, and it runs again after each follow or unfollow response that changes the cached
 * state and count. The app bar listener shows the playlist name as the toolbar title only while
 * the header is fully collapsed.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.Number.NumberFormatter;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.ShareUtils;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistFragment extends AbstractAppBarFragment {
    @BindView(R.id.CollapsingToolbarLayout)
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.AppBarLayout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.RelativeLayoutHeader)
    protected View mRelativeLayoutHeader;
    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;
    @BindView(R.id.description)
    protected TextView mTextViewDescription;
    @BindView(R.id.cover_image)
    protected ImageView mImageViewCover;
    @BindView(R.id.Content)
    protected View mContent;

    @BindView(R.id.authorImageView)
    protected ImageView mAuthorImageView;
    @BindView(R.id.authorTextView)
    protected TextView mAuthorTextView;
    @BindView(R.id.followButton)
    protected Button mFollowButton;
    @BindView(R.id.authorView)
    protected View mAuthorView;
    @BindView(R.id.followersTextView)
    protected TextView mFollowersTextView;

    /**
     * Child feed listing the playlist's items. It is kept across view recreation, and onResume
     * asks it for its received-items string when fetching the playlist.
     */
    private FeedObjectsFeedFragment mFragmentRecipesPlaylist;

    /**
     * Playlist shown in the header. It is null until it is passed in the arguments or loaded by
     * onResume, and the header and click handlers read it.
     */
    private Playlist mPlaylist;
    /**
     * Used both to scope the feed child and to fetch the playlist. getLong returns 0 when the key
     * is absent, and performLaunchScreenView tracks only ids above 0.
     */
    private long mPlaylistId;
    /**
     * Boxed so it can be absent: the cast of a missing "position" argument yields null, and the
     * value is handed as-is to the analytics props.
     */
    private Integer mPosition;

    /**
     * The builder's bundle becomes the fragment arguments, so a recreated fragment reads the same
     * keys in onCreate.
     */
    public static PlaylistFragment create(BundleUtils.Builder bundleBuilder) {
        PlaylistFragment playlistFragment = new PlaylistFragment();
        playlistFragment.setArguments(bundleBuilder.getBundle());

        return playlistFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These casts assume the builder stored the values with these types; a missing key gives
        // null for the object casts.
        mPlaylist = (Playlist) getArguments().get("playlist");
        mPlaylistId = getArguments().getLong("playlistId");
        mPosition = (Integer) getArguments().get("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, rootView);

        // The child feed is created only once, and a copy restored by the child fragment manager is
        // reused, so recreating the view does not add a second copy to the child fragment manager.
        if (mFragmentRecipesPlaylist == null
                && getChildFragmentManager().findFragmentById(mContent.getId()) instanceof FeedObjectsFeedFragment) {
            mFragmentRecipesPlaylist = (FeedObjectsFeedFragment) getChildFragmentManager().findFragmentById(mContent.getId());
        }
        if (mFragmentRecipesPlaylist == null) {
            // The feed is scoped by playlist id and sponsor, so it loads its items independently
            // of the header fetch.
            BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(FeedUtils.Source.PLAYLIST)
                    .playlistId(mPlaylistId)
                    .sponsor(mSponsor);

            mFragmentRecipesPlaylist = FeedObjectsFeedFragment.create(bundleBuilder);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(mContent.getId(), mFragmentRecipesPlaylist);
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of possibly not restoring this transaction.
            ft.commitAllowingStateLoss();
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Tracks whether the name is currently shown, so setTitle runs only on transitions and
            // not on every offset callback.
            boolean mIsShow = false;
            // -1 means not yet measured; the total scroll range is read on the first callback,
            // once layout has happened.
            int mScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mScrollRange == -1) {
                    mScrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range. For example,
                // with a range of 400 an offset of -400 sums to 0, which means fully collapsed.
                if (mScrollRange + verticalOffset == 0) {
                    if (!mIsShow) {
                        if (mPlaylist != null && mPlaylist.getName() != null) {
                            mCollapsingToolbarLayout.setTitle(mPlaylist.getName());
                        }
                        mIsShow = true;
                    }
                } else if (mIsShow) {
                    mCollapsingToolbarLayout.setTitle(" ");
                    mIsShow = false;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the toolbar and the header are padded by the status bar height so their content
        // sits below it.
        mToolbar.setPadding(0, AndroidUtils.getStatusBarHeight(getContext()), 0, 0);
        mRelativeLayoutHeader.setPadding(0, AndroidUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // With no preloaded playlist, page 1 with 25 items is fetched by id. The feed child
        // created in onCreateView, which runs before onResume, supplies its received-items string.
        if (mPlaylist == null) {
            Call<FeedObject> call = Application.getRestClient().getPlaylistService().getPlaylist(
                    mPlaylistId, 1, 25, Sponsor.isSponsoredForSponsorObject(mSponsor),
                    Sponsor.deepnessForSponsorObject(mSponsor), true,
                    mFragmentRecipesPlaylist.receivedItemsString());
            call.enqueue(new Callback<FeedObject>() {
                @Override
                public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
                    // If the fragment is no longer valid by the time the request returns, the
                    // response is dropped.
                    if (!isValid()) return;

                    // Only a Playlist body is used. An error or any other FeedObject subtype
                    // leaves the header unfilled.
                    if (response.isSuccessful() && response.body() != null && response.body() instanceof Playlist) {
                        mPlaylist = (Playlist) response.body();
                        updatePlaylist();
                        // The screen view is tracked only once the playlist has arrived, because
                        // the analytics props are built from it.
                        performLaunchScreenView();
                    }
                }

                @Override
                public void onFailure(Call<FeedObject> call, Throwable t) {
                    if (!isValid()) return;
                }
            });
        } else {
            // A preloaded playlist is rendered at once, and again on every resume.
            updatePlaylist();
        }
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        showBackNavigation();

        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Handles the share item from menu_share. Any other item returns false so that
                    // other handlers can take it.
                    if (item.getItemId() == R.id.MenuShare) {
                        ShareUtils.sharePlaylist(getContext(), mPlaylist);
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the share item that the toolbar's menu listener responds to.
        inflater.inflate(R.menu.menu_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Redraws the whole header from mPlaylist and reattaches its click listeners. It returns early
     * without a playlist or when the fragment is not added, because getResources needs an attached
     * fragment.
     */
    private void updatePlaylist() {
        if (mPlaylist == null || !isAdded()) return;

        mTextViewTitle.setText(mPlaylist.getName());

        // With zero followers the line is hidden. One follower uses the singular string and any
        // other count uses the plural, each filled with the count formatted by
        // formatWithMetricSuffixNumber.
        if (mPlaylist.getStatistics().getNbFollows() == 0) {
            mFollowersTextView.setVisibility(View.GONE);
        } else {
            mFollowersTextView.setVisibility(View.VISIBLE);

            String nbFollowersFormatted =
                    NumberFormatter.formatWithMetricSuffixNumber(mPlaylist.getStatistics().getNbFollows());
            String followersText;

            if (mPlaylist.getStatistics().getNbFollows() == 1)
                followersText = String.format(getResources().getString(R.string.android_profil_follower), "" + nbFollowersFormatted);
            else
                followersText = String.format(getResources().getString(R.string.android_profil_followers), "" + nbFollowersFormatted);

            mFollowersTextView.setText(followersText);
        }

        // HTML entities in the description are decoded; if decoding throws, the raw text is shown
        // instead. A null description leaves the view's visibility as the layout set it.
        String description = mPlaylist.getDescriptionText();
        if (description != null) {
            try {
                description = StringEscapeUtils.unescapeHtml4(description);
                mTextViewDescription.setText(description);
            } catch (Exception e) {
                mTextViewDescription.setText(description);
            }
            mTextViewDescription.setVisibility(View.VISIBLE);
        }

        updateCover();

        // The avatar and the username both open the author's profile through redirectToUser.
        PictureUtils.loadPlaylistAvatar(getContext(), mPlaylist, mAuthorImageView);
        mAuthorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToUser();
            }
        });

        if (mPlaylist.getAuthor() != null && mPlaylist.getAuthor().getUsername() != null) {
            mAuthorTextView.setText(mPlaylist.getAuthor().getUsername());
        }

        mAuthorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToUser();
            }
        });

        if (mPlaylist.getStates().isFollowed()) {
            mFollowButton.setText(R.string.recipe_feed_reco_followed);
        } else {
            mFollowButton.setText(R.string.recipe_feed_reco_follow);
        }

        // The token is read once per render and captured by the follow listener; each redraw after
        // a successful follow change installs a new listener with a fresh token.
        final String apiKey = Application.getSessionManager().getToken();

        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a followed playlist gets a delete request and any other gets
                // a put. Local state and count change only after a successful response, then the
                // header is redrawn. For example, a followed playlist with 5 followers shows 4 and
                // the follow label after unfollowing.
                if (mPlaylist.getStates().isFollowed()) {
                    Call<Void> call = Application.getRestClient().getPlaylistService()
                            .deleteFollowPlaylist(apiKey, mPlaylist.getRemoteId());
                    call.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (!response.isSuccessful()) return;

                            mPlaylist.getStates().setFollowed(false);
                            mPlaylist.getStatistics().setNbFollows(mPlaylist.getStatistics().getNbFollows() - 1);
                            updatePlaylist();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                } else {
                    Call<Void> call = Application.getRestClient().getPlaylistService()
                            .putFollowPlaylist(apiKey, mPlaylist.getRemoteId(),
                                    Sponsor.isSponsoredForSponsorObject(mSponsor),
                                    Sponsor.deepnessForSponsorObject(mSponsor), "Google");

                    call.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (!response.isSuccessful()) return;

                            mPlaylist.getStates().setFollowed(true);
                            mPlaylist.getStatistics().setNbFollows(mPlaylist.getStatistics().getNbFollows() + 1);
                            updatePlaylist();

                            // The follow event is tracked only on success, with the same playlist
                            // props as the screen view.
                            AnalyticsUtils.getInstance()
                                    .track("Follow - playlist",
                                            AnalyticsUtils.playlistProps(mPlaylist, mPosition));
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                }
            }
        });
    }

    private void updateCover() {
        PictureUtils.loadPlaylistPicture(getContext(), mPlaylist, mImageViewCover, PictureUtils.PlaylistFormat.NORMAL);
    }

    /**
     * Tracks the screen only when a playlist is loaded and the id is positive; the fetch callback
     * calls it after loading.
     */
    @Override
    protected void performLaunchScreenView() {
        if (mPlaylist != null && mPlaylistId > 0) {
            AnalyticsUtils.getInstance().screen("Playlist",
                    AnalyticsUtils.playlistProps(mPlaylist, mPosition));
        }
    }

    /**
     * Opens the author's profile in the same container, carrying the current source and sponsor
     * along.
     */
    private void redirectToUser() {
        BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(mSource)
                .user(mPlaylist.getAuthor())
                .sponsor(mSponsor);

        FragmentUtils.pushProfileFragment(getContainerFragment(), bundleBuilder);
    }
}
