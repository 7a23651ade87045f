/*
 * Shows one playlist's header (title, description, cover, author avatar and name) above a child
 * feed of its items, and lets the playlist's creator edit or delete it. Arguments built by
 * create() give the playlist id, an optional already-loaded Playlist and a position for analytics.
 * onResume fetches the playlist over the REST client and fills the header through updateNotebook.
 * onCreateOptionsMenu picks a menu from mCurrentUser and mEditMode, and invalidateOptionsMenu
 * rebuilds it after a load, an edit toggle, a save or a delete. Every network callback returns
 * early when isValid() is false, before touching any view.
 */
package com.landania.youmiam.ui.fragment.Profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.ShareUtils;
import com.landania.youmiam.util.UserUtils;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistProfileFragment extends AbstractAppBarFragment {

    /**
     * Id sent to the get, edit and delete calls and to the child feed. It is read with getLong, so
     * it is 0 when the key is absent, and performLaunchScreenView skips analytics for ids of 0 or
     * below.
     */
    private long mPlaylistId;
    /**
     * Playlist shown in the header. It may start as the argument passed in and is replaced by each
     * successful fetch; the header fill, toolbar title and user click all wait until it is
     * non-null.
     */
    private Playlist mPlaylist;
    /**
     * True while the title and description are editable. It selects the delete/done menu and makes
     * a back press ask before leaving.
     */
    private boolean mEditMode = false;
    /**
     * Child feed of the playlist's items, placed in mContent.
     */
    private FeedObjectsFeedFragment mFragmentRecipesNotebook;

    @BindView(R.id.ImageViewProfil)
    protected ImageView mImageViewProfil;

    @BindView(R.id.TextViewUsername)
    protected TextView mTextViewUsername;

    @BindView(R.id.cover_image)
    protected ImageView mImageViewCover;

    @BindView(R.id.AppBarLayout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.Content)
    protected View mContent;

    @BindView(R.id.EditTextTitle)
    protected EditText mEditTextTitle;

    @BindView(R.id.description)
    protected EditText mEditTextDescription;

    @BindView(R.id.ProgressBarWithMessageLayout)
    protected ProgressBarWithMessageLayout mProgressBarWithMessageLayout;

    @BindView(R.id.CollapsingToolbarLayout)
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.RelativeLayoutHeader)
    protected View mRelativeLayoutHeader;

    @BindView(R.id.LinearLayoutUser)
    protected View mLinearLayoutUser;

    /**
     * Boxed so that a missing position argument stays null; it is used only for the analytics
     * properties.
     */
    private Integer mPosition;

    /**
     * Whether the playlist's creator is the current user. It stays false until a playlist is
     * known, so unloaded playlists and other users' playlists get the share-only menu.
     */
    private boolean mCurrentUser;

    /**
     * True until a fetch succeeds, and set back to true by a successful save, so that the next
     * resume refetches.
     */
    private boolean mFirstCall = true;

    /**
     * Factory
     *
     * @return PlaylistProfileFragment : a new instance of PlaylistProfileFragment
     */
    public static PlaylistProfileFragment create(BundleUtils.Builder builder) {
        PlaylistProfileFragment fragment = new PlaylistProfileFragment();
        // The builder's bundle becomes the arguments that onCreate reads under the keys playlist,
        // playlistId and position.
        fragment.setArguments(builder.getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get() with a cast turns a missing playlist or position key into null rather than an
        // error; playlistId falls back to 0.
        mPlaylist = (Playlist) getArguments().get("playlist");
        mPlaylistId = getArguments().getLong("playlistId");
        mPosition = (Integer) getArguments().get("position");

        // Lets the owner's menu appear before the fetch returns when a playlist was passed in.
        if (mPlaylist != null) {
            mCurrentUser = UserUtils.isCurrentUser(mPlaylist.getCreatedBy());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notebook, container, false);
        // Fills the @BindView fields, which the code below uses straight away, so it has to run
        // first.
        ButterKnife.bind(this, rootView);

        // The child feed is added once; a recreated view reuses the existing child, or the one
        // restored by the child fragment manager, rather than stacking a second one over mContent.
        if (mFragmentRecipesNotebook == null) {
            mFragmentRecipesNotebook = (FeedObjectsFeedFragment) getChildFragmentManager().findFragmentById(mContent.getId());
        }
        if (mFragmentRecipesNotebook == null) {
            // The child feed gets the same playlist id and sponsor, under the PLAYLIST_IN_PROFILE
            // source.
            mFragmentRecipesNotebook = FeedObjectsFeedFragment.create(new BundleUtils.Builder(FeedUtils.Source.PLAYLIST_IN_PROFILE)
                    .playlistId(mPlaylistId)
                    .sponsor(mSponsor)
            );
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mContent.getId(), mFragmentRecipesNotebook);
            // Lets the add go through even after state was saved, at the cost of the add not being
            // kept in that saved state.
            transaction.commitAllowingStateLoss();
        }

        mLinearLayoutUser.setOnTouchListener(this);

        // Switches the collapsing toolbar title between the playlist name when fully collapsed and
        // a single space otherwise. mIsShow stops setTitle from being called on every offset
        // change.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean mIsShow = false;
            int mScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and cached. For example, with a range of
                // 300 the bar counts as collapsed when verticalOffset reaches -300, making the sum
                // 0.
                if (mScrollRange == -1) {
                    mScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (mScrollRange + verticalOffset == 0) {
                    if (!mIsShow && mPlaylist != null) {
                        // The title is shown only once mPlaylist is set; while it is still null the
                        // title stays as it is.
                        mCollapsingToolbarLayout.setTitle(mPlaylist.getName());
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
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // Always refetched on the first resume, even with a passed playlist; later resumes reuse
        // the loaded one unless a save asked for a reload. mFirstCall only turns false on a
        // successful Playlist body, so failures
        // retry on each resume.
        if (mPlaylist == null || mFirstCall) {
            // Asks for page 1 with 25 items, sponsor flags derived from mSponsor, and the child
            // feed's receivedItemsString(). mFragmentRecipesNotebook is already set because
            // onCreateView runs before onResume.
            Call<FeedObject> call = Application.getRestClient().getPlaylistService().getPlaylist(mPlaylistId, 1, 25, Sponsor.isSponsoredForSponsorObject(mSponsor), Sponsor.deepnessForSponsorObject(mSponsor), true, mFragmentRecipesNotebook.receivedItemsString());
            call.enqueue(new Callback<FeedObject>() {
                @Override
                public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
                    if (!isValid()) {
                        return;
                    }
                    // The service is typed to FeedObject, so the body is checked to be a Playlist
                    // before the cast. Any other body or an error status leaves the screen as it
                    // is.
                    if (response.isSuccessful() && response.body() != null && response.body() instanceof Playlist) {
                        mFirstCall = false;

                        mPlaylist = (Playlist) response.body();
                        // Recomputed from the fetched playlist; updateNotebook then rebuilds the
                        // menu that depends on it.
                        mCurrentUser = UserUtils.isCurrentUser(mPlaylist.getCreatedBy());

                        updateNotebook();
                        // The screen event is sent only after a successful fetch, never for a
                        // passed-in playlist alone.
                        performLaunchScreenView();
                    }
                }

                @Override
                public void onFailure(Call<FeedObject> call, Throwable t) {
                    if (!isValid()) {
                        return;
                    }
                }
            });
        } else if (!mFirstCall) {
            // Reached when a playlist is held and mFirstCall is false; the header is redrawn from
            // the cached playlist without a request.
            updateNotebook();
        }

    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);

        showBackNavigation();

        // When mToolbar is null, no item clicks are handled here.
        if (mToolbar != null) {
            // Maps the menu ids to share, entering edit mode, a confirmed delete, and save.
            // Unknown ids return false so that other handlers can take them.
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.MenuShare) {
                        ShareUtils.sharePlaylist(getContext(), mPlaylist);
                        return true;
                    } else if (item.getItemId() == R.id.MenuEdit) {
                        // Update View Mode
                        mEditMode = true;
                        updateViewMode();
                        // Update toolbar icons
                        getActivity().invalidateOptionsMenu();
                        return true;
                    } else if (item.getItemId() == R.id.MenuDelete) {
                        deleteNotebook();
                        return true;
                    } else if (item.getItemId() == R.id.MenuDone) {
                        saveNotebook();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Chooses one of three menus: the owner in edit mode gets delete and done, the owner
        // otherwise gets share and edit, and anyone else gets share only. For example, a visitor
        // on another user's playlist sees only share.
        if (mCurrentUser) {
            if (mEditMode) {
                inflater.inflate(R.menu.menu_delete_done, menu);
            } else {
                inflater.inflate(R.menu.menu_share_edit, menu);
            }
        } else {
            inflater.inflate(R.menu.menu_share, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    // --------------------------------------------
    // Update User Interface
    // --------------------------------------------
    private void updateNotebook() {
        // Does nothing until a playlist is loaded. The same EditTexts used for editing also
        // display the name and description.
        if (mPlaylist != null) {

            mEditTextTitle.setText(mPlaylist.getName());

            String description = mPlaylist.getDescriptionText();

            // A null description leaves the field's current text and visibility unchanged.
            if (description != null) {
                // HTML4 unescaping turns entities back into characters, so &amp; shows as &.
                String desc = StringEscapeUtils.unescapeHtml4(description);
                mEditTextDescription.setText(desc);
                mEditTextDescription.setVisibility(View.VISIBLE);
            }

            updateCover();

            mTextViewUsername.setText(mPlaylist.getAuthor().getUsername());

            PictureUtils.loadPlaylistAvatar(getContext(), mPlaylist, mImageViewProfil);

            // Rebuilds the menu because mCurrentUser may have changed with the new playlist.
            getActivity().invalidateOptionsMenu();
        }
    }

    private void updateCover() {
        PictureUtils.loadPlaylistCover(getContext(), mPlaylist, mImageViewCover, PictureUtils.PlaylistFormat.NORMAL);
    }

    // --------------------------------------------
    // Update Database
    // --------------------------------------------
    private void saveNotebook() {
        // The fields are locked and a progress message is shown while the request runs, so the
        // text sent matches what is on screen.
        mProgressBarWithMessageLayout.show(getResources().getString(R.string.saving_text));
        mEditTextTitle.setEnabled(false);
        mEditTextDescription.setEnabled(false);

        // The session token goes with the edit. The title and description are sent exactly as
        // typed, including empty strings.
        String token = Application.getSessionManager().getToken();
        String title = mEditTextTitle.getText().toString();
        String description = mEditTextDescription.getText().toString();

        Call<Void> call = Application.getRestClient().getPlaylistService().editPlaylist(token, title, description, mPlaylistId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isValid()) {
                    return;
                }
                mProgressBarWithMessageLayout.hide();
                if (response.isSuccessful()) {
                    // On success the screen leaves edit mode but shows the typed text; mPlaylist
                    // is not updated with it, so the next resume reloads it.
                    mFirstCall = true;
                    mEditMode = false;
                    updateViewMode();
                    getActivity().invalidateOptionsMenu();
                } else {
                    // On an error status the fields unlock and edit mode stays on, so the user can
                    // retry with Done.
                    mEditTextTitle.setEnabled(true);
                    mEditTextDescription.setEnabled(true);
                    AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.alert_error_message_default), getFragmentManager());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!isValid()) {
                    return;
                }
                mProgressBarWithMessageLayout.hide();
                // A network failure recovers the same way as an error status: the fields unlock,
                // edit mode stays on and an alert is shown.
                mEditTextTitle.setEnabled(true);
                mEditTextDescription.setEnabled(true);
                AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.alert_error_message_default), getFragmentManager());
            }
        });
    }

    @OnClick(R.id.LinearLayoutUser)
    protected void clickUser() {
        // Ignores clicks until a playlist is known, because the author slug comes from it.
        if (mPlaylist == null) {
            return;
        }
        // Only the slug is copied into a new User, which is pushed with this screen's source and
        // sponsor to open the author's profile.
        User userWithSlug = new User();
        userWithSlug.setSlug(mPlaylist.getAuthor().getSlug());
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .user(userWithSlug)
                .sponsor(mSponsor);
        FragmentUtils.pushProfileFragment(getContainerFragment(), builder);
    }

    private void deleteNotebook() {
        // Asks for confirmation first. Only the positive button sends the delete; cancelling or
        // dismissing the dialog does nothing.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.YoumiamSystemThemeDialog)
                .setTitle(getResources().getString(R.string.notebook_delete_confirmation_title))
                .setMessage(getResources().getString(R.string.notebook_delete_confirmation_description))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mProgressBarWithMessageLayout.show(getResources().getString(R.string.deletion_text));
                        mEditTextTitle.setEnabled(false);
                        mEditTextDescription.setEnabled(false);

                        String token = Application.getSessionManager().getToken();

                        // Deletes by mPlaylistId with the session token, locking the fields while
                        // the request runs just as a save does.
                        Call<Void> call = Application.getRestClient().getPlaylistService().deletePlaylist(token, mPlaylistId);
                        call.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (!isValid()) {
                                    return;
                                }
                                mProgressBarWithMessageLayout.hide();
                                if (response.isSuccessful()) {
                                    mEditMode = false;
                                    back();
                                    getActivity().invalidateOptionsMenu();
                                } else {
                                    mEditTextTitle.setEnabled(true);
                                    mEditTextDescription.setEnabled(true);
                                    AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.alert_error_message_default), getFragmentManager());
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                if (!isValid()) {
                                    return;
                                }
                                mProgressBarWithMessageLayout.hide();
                                mEditTextTitle.setEnabled(true);
                                mEditTextDescription.setEnabled(true);
                                AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.alert_error_message_default), getFragmentManager());
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }

    // --------------------------------------------
    // Edit Mode
    // --------------------------------------------
    private void updateViewMode() {
        // Entering edit mode unlocks both fields, focuses the title with the cursor at its end and
        // opens the keyboard. Leaving it locks both fields and hides the keyboard using the
        // title's window token.
        if (mEditMode) {
            // Enable EditText
            mEditTextTitle.setEnabled(true);
            mEditTextDescription.setEnabled(true);
            // Show keyboard
            mEditTextTitle.requestFocus();
            mEditTextTitle.setSelection(mEditTextTitle.getText().length());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditTextTitle, 0);

        } else {
            // Disable EditText
            mEditTextTitle.setEnabled(false);
            mEditTextDescription.setEnabled(false);
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextTitle.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While editing, back opens a save-or-discard prompt and consumes the press instead of
        // leaving.
        if (mEditMode) {
            showPopupNotSaving();
            return true;
        }
        return super.onBackPressed();
    }

    private void showPopupNotSaving() {
        // Save runs the normal save, which on success leaves edit mode but stays on this screen.
        // Don't save clears edit mode and goes back, dropping the typed text.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.YoumiamSystemThemeDialog)
                .setTitle(getResources().getString(R.string.settings_profile_quit_without_saving_title))
                .setMessage(getResources().getString(R.string.settings_profile_quit_without_saving_text))
                .setPositiveButton(getResources().getString(R.string.settings_profile_quit_without_saving_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveNotebook();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.settings_profile_quit_without_saving_dont_save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mEditMode = false;
                        back();
                    }
                })
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void performLaunchScreenView() {
        // Skips the screen event until a playlist is loaded and the id is positive; the position
        // passed along may be null.
        if (mPlaylist != null && mPlaylistId > 0) {
            AnalyticsUtils.getInstance().screen("Playlist", AnalyticsUtils.playlistProps(mPlaylist, mPosition));
        }
    }
}
