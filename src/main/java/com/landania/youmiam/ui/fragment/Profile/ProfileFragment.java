/*
 * Shows a user's profile screen: a collapsing header with name, picture, description, website,
 * follower counts and a follow button, above a three-tab pager of recipes, playlists and miams.
 * Arguments name the user by object or id and pick a start mode. Each onResume redraws from the
 * last cached profile, then asks the REST service for a fresh one. The Retrofit callbacks store
 * the result in mProfile and mUser, which the update methods read to fill the header, build the
 * child fragments once, pick the tab and set the tab counts. An Otto subscription, live between
 * onResume and onPause, reloads the profile when a reload event is posted.
 */
package com.landania.youmiam.ui.fragment.Profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadProfileEvent;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;
import com.landania.youmiam.ui.view.tab.ProfileTabView;
import com.landania.youmiam.ui.view.tab.layout.ProfileSlidingTabLayout;
import com.landania.youmiam.ui.view.tab.layout.SlidingTabLayout;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.BundleUtils.Builder;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.Number.NumberFormatter;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.UserUtils;
import com.landania.youmiam.util.span.NoUnderlineClickableSpan;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends AbstractAppBarFragment implements Callback<Profile>, PlaylistProfileListener {

    /**
     * Start modes passed to create() under the "show" key; updateProfile maps some to a pager tab,
     * and onResponse handles the follower, following and auto-follow modes.
     */
    public static final int SHOW_DEFAULT = 0;
    public static final int SHOW_RECIPES = 1;
    public static final int SHOW_PLAYLIST = 2;
    public static final int SHOW_MIAMS = 3;
    public static final int SHOW_FOLLOWERS = 4;
    public static final int SHOW_FOLLOWINGS = 5;
    /**
     * Opens the default view and follows the shown user once, on the first successful response, if
     * they are not already followed.
     */
    public static final int SHOW_DEFAULT_AND_FOLLOW_USER = 6;

    /**
     * Handled like SHOW_RECIPES when choosing the tab; the query argument goes to the recipes
     * feed.
     */
    public static final int SHOW_SEARCH = 7;


    /**
     * Separator between the follower and following counts; its length is part of the span offsets
     * in updateTextFollowersFollowings.
     */
    private static final String PIPE = " | ";

    @BindView(R.id.ProgressBarWithMessageLayout)
    protected ProgressBarWithMessageLayout mProgressBarWithMessageLayout;

    @BindView(R.id.RelativeLayoutHeader)
    protected View mRelativeLayoutHeader;

    @BindView(R.id.RelativeLayoutContent)
    protected RelativeLayout mRelativeLayoutContent;

    @BindView(R.id.SlidingTabLayout)
    protected ProfileSlidingTabLayout mTabs;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.name_user)
    protected TextView mNameTv;

    @BindView(R.id.TextViewWebsite)
    protected TextView mWebTv;

    @BindView(R.id.TextViewFollowersFollowings)
    protected TextView mTextViewFollowersFollowings;

    @BindView(R.id.description_text)
    protected TextView mDescriptionTv;

    @BindView(R.id.profile_header_container)
    protected ViewGroup mHeaderContainerView;

    @BindView(R.id.brand_cover_image)
    protected ImageView mCoverImageView;

    @BindView(R.id.profil_picture)
    protected ImageView mProfilePictureImageView;

    @BindView(R.id.profil_picture_add)
    protected TextView mProfilePictureAddTextView;

    @BindView(R.id.AppBarLayout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.CollapsingToolbarLayout)
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Used to load the profile only when mUser has no slug; 0 means no id was given.
     */
    private long mUserId;
    /**
     * Starts as the "user" argument and is replaced by the profile's user on each successful
     * response.
     */
    private User mUser;
    private String mQuery;
    /**
     * Null until the first successful response; updateUser, updateProfile and
     * updateBackgroundProfile do nothing while it is null.
     */
    private Profile mProfile;
    /**
     * Mutable: the follower, following and auto-follow modes reset it to SHOW_DEFAULT after being
     * acted on once.
     */
    private int mShow;
    /**
     * Fixed in onCreate from the initial user; it controls the options menu, the follow button and
     * syncing the session user.
     */
    private boolean mCurrentUser;

    private FeedObjectsFeedFragment mFragmentRecipes;
    private FeedObjectsFeedFragment mFragmentRecipesMiams;
    private PlaylistsProfileFragment mFragmentPlaylists;

    /**
     * Filled in initFragment in order recipes, playlists, miams, so list indexes match tab
     * positions 0, 1 and 2; the pager adapter shares this list.
     */
    private ArrayList<AbstractRecyclerViewFragment> mFragments = new ArrayList<>();

    private ProfilePagerAdapter mPagerAdapter;
    /**
     * Pager position to show; -1 means no tab has been chosen yet, so updateProfile picks one, and
     * after that onPageSelected keeps it on the user's own choice.
     */
    private int mItemSelected = -1;

    /**
     * Tab headers for recipes, playlists and miams, relabelled with counts once a profile is
     * known.
     */
    private ProfileTabView mTab1;
    private ProfileTabView mTab2;
    private ProfileTabView mTab3;

    /**
     * Opens the profile in default mode.
     */
    public static ProfileFragment create(Builder builder) {
        return create(builder, SHOW_DEFAULT);
    }

    /**
     * Adds the start mode to the builder's bundle, which becomes the fragment arguments read in
     * onCreate.
     */
    public static ProfileFragment create(Builder builder, int show) {
        Bundle bundle = builder.getBundle();
        // Stored under "show", the key onCreate reads back into mShow.
        bundle.putInt("show", show);
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    /**
     * Reads each argument only when its key is present, so absent keys leave the field defaults
     * (0, null, SHOW_DEFAULT).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored value is a boxed Long, unboxed by the cast.
            if (getArguments().get("userId") != null)
                mUserId = (long) getArguments().get("userId");
            if (getArguments().get("user") != null)
                mUser = (User) getArguments().get("user");
            if (getArguments().get("show") != null)
                mShow = getArguments().getInt("show");
            if (getArguments().get("query") != null)
                mQuery = getArguments().getString("query");
        }
        // Resets tab choice so a recreated fragment chooses its tab again from the profile counts.
        mItemSelected = -1;
        // Decided from the user passed in, before any profile has loaded.
        mCurrentUser = UserUtils.isCurrentUser(mUser);
    }


    /**
     * Inflates the layout, binds views, installs the three placeholder tabs and the pager, and
     * wires the collapsing title; data is filled in later by onResume and the response.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);


        // The fragment itself handles touches on these two text views.
        mTextViewFollowersFollowings.setOnTouchListener(this);
        mWebTv.setOnTouchListener(this);

        // Tabs start with count "0" and singular labels until updateTabItem, updateTabPlaylist and
        // updateTabMiam relabel them.
        ArrayList<ProfileTabView> l_tabs = new ArrayList<>();
        mTab1 = new ProfileTabView(getContext());
        mTab1.configure("0",getResources().getString(R.string.android_profil_recipe));
        l_tabs.add(mTab1);
        mTab2 = new ProfileTabView(getContext());
        mTab2.configure("0",getResources().getString(R.string.android_profil_playlist));
        l_tabs.add(mTab2);
        mTab3 = new ProfileTabView(getContext());
        mTab3.configure("0",getResources().getString(R.string.android_profil_miam));
        l_tabs.add(mTab3);



        mTabs.setTabs(l_tabs);
        mTabs.setCustomTabView(R.layout.view_tabview_profil, R.id.TabViewTextView);
        mTabs.setDistributeEvenly(true);
        // The indicator color needs resources, which are only available while the fragment is
        // added; otherwise 0 is returned.
        mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                if(isAdded()){
                    return getResources().getColor(R.color.color_red);
                }
                return 0;
            }
        });

        // The adapter gets the same mFragments list, so fragments added later by initFragment show
        // up after notifyDataSetChanged.
        mPagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(),
                mFragments, this);
        mViewPager.setAdapter(mPagerAdapter);

        // Shows the username as the toolbar title only when the app bar is fully collapsed, and a
        // blank title otherwise.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int mScrollRange = -1;
            boolean mIsShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first offset change, and cached.
                if (mScrollRange == -1) {
                    mScrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is negative while collapsing; with a range of 300, an offset of
                // -300 sums to 0, meaning fully collapsed.
                if (mScrollRange + verticalOffset == 0) {
                    if (!mIsShow) {
                        mCollapsingToolbarLayout.setTitle(mUser.getUsername());
                        mCollapsingToolbarLayout.setPadding(0, 0, 0, 0);
                        mIsShow = true;
                    }
                } else {
                    if (mIsShow) {
                        // mIsShow makes the title change only on transitions, not on every offset
                        // event.
                        mCollapsingToolbarLayout.setTitle(" ");
                        mIsShow = false;
                    }
                }
            }
        });


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Redraws from the cached profile first, then always requests a fresh one.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so reload events arrive only while the
        // screen is resumed.
        BusUtils.getInstance().register(this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // On the first resume mProfile is null, so both update calls do nothing and the progress
        // view is shown instead of the content.
        updateUser();
        updateProfile();
        // If child fragments already exist from an earlier load, the old content stays visible
        // while the refresh runs.
        if (mFragments.size() > 0) {
            mRelativeLayoutContent.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayoutContent.setVisibility(View.GONE);
            mProgressBarWithMessageLayout.show(null);
        }

        // The result arrives in onResponse or onFailure.
        loadProfile();
    }

    /**
     * Requests the profile by slug when the user object has one, otherwise by numeric id; with
     * neither, no request is sent and the progress view stays.
     */
    private void loadProfile() {
        Call<Profile> call = null;
        // Slug takes priority over mUserId when both are available.
        if (mUser != null && mUser.getSlug() != null) {
            call = Application.getRestClient().getUserService().getProfile(
                    mUser.getSlug(), Sponsor.isSponsoredForSponsorObject(mSponsor), Sponsor.deepnessForSponsorObject(mSponsor));
        } else if (mUserId > 0) {
            call = Application.getRestClient().getUserService().getProfileById(
                    "" + mUserId, Sponsor.isSponsoredForSponsorObject(mSponsor), Sponsor.deepnessForSponsorObject(mSponsor));
        }

        // The fragment itself is the Retrofit callback.
        if (call != null) {
            call.enqueue(this);
        }
    }

    /**
     * Unregisters from the bus before the superclass pause, matching the register in onResume.
     */
    @Override
    public void onPause() {

        BusUtils.getInstance().unregister(this);

        super.onPause();
    }

    /**
     * Reloads only when this screen shows the logged-in user; events are ignored for other
     * profiles.
     */
    @Subscribe
    public void onReloadProfile(ReloadProfileEvent event) {
        if (UserUtils.isCurrentUser(mUser)) {
            loadProfile();
        }
    }

    /**
     * Adds back navigation, and for the current user a handler for the shop list and settings menu
     * items.
     */
    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        showBackNavigation();
        if (mToolbar != null) {
            // Other users get no item handler, matching onCreateOptionsMenu, which inflates the
            // menu only for the current user.
            if (mCurrentUser) {
                mToolbar.setOnMenuItemClickListener(
                        new Toolbar.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId() == R.id.MenuActionCourses) {
                                    ActivityUtils.showShopList(getActivity());
                                    return true;
                                } else if (menuItem.getItemId() == R.id.MenuActionSettings) {
                                    ActivityUtils.showSettingsActivity(getActivity(), 0);
                                    return true;
                                }
                                return false;
                            }
                        });
            }
        }
    }

    /**
     * Inflates the profile menu only on the user's own profile.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mCurrentUser) {
            inflater.inflate(R.menu.menu_profile, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Also called by onResponse for auto-follow, not just by taps on the follow view.
     */
    @OnClick(R.id.profil_picture_add)
    protected void followClick() {
        // When this returns true the method stops and no follow request is made.
        if (DialogUtils.launchDialogCreateAccount(getContext())) {
            return;
        }
        UserUtils.followWithTextViewAndProgress(mUser, FeedUtils.Source.USER_PROFILE, mSponsor, mProfilePictureAddTextView, getContext().getResources().getColor(android.R.color.white), null, null, null);
    }

    /**
     * Opens the user's website in an external viewer, only for a non-empty website.
     */
    @OnClick(R.id.TextViewWebsite)
    protected void websiteClick() {
        // A null or empty website makes the tap do nothing.
        if(mUser.getWebsite() != null && !mUser.getWebsite().equals("")){
            if (!DialogUtils.launchDialogCreateAccount(getContext())) {
                // Exceptions from parsing the URI or starting the activity, such as no app able to
                // handle it, are caught and printed.
                try{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(mUser.getWebsite()));
                    getActivity().startActivity(browserIntent);
                }catch (Exception e){e.printStackTrace();}
            }
        }
    }

    /**
     * Fills the header from mUser, but only once a profile has loaded; before that mUser may be
     * just the initial argument or null.
     */
    private void updateUser() {
        if (mProfile != null) {
            mNameTv.setText(mUser.getUsername());

            String description = mUser.getDescription();
            // Empty or null descriptions hide the view instead of showing a blank line.
            if (description != null && !description.equals("")) {
                // The description arrives HTML-escaped, so entities are decoded to plain text
                // before display.
                String desc = StringEscapeUtils.unescapeHtml4(description);
                mDescriptionTv.setText(desc);
                mDescriptionTv.setVisibility(View.VISIBLE);
            } else {
                mDescriptionTv.setVisibility(View.GONE);
            }

            PictureUtils.loadUserPicture(getActivity(), mUser, mProfilePictureImageView, true);

            // The follow button is hidden with INVISIBLE, keeping its layout space, on the user's
            // own profile.
            if (mCurrentUser) {
                mProfilePictureAddTextView.setVisibility(View.INVISIBLE);
            } else {
                mProfilePictureAddTextView.setVisibility(View.VISIBLE);
                UserUtils.updateFollowTextView(mUser.isFollowed(), mProfilePictureAddTextView, -1);
            }

            updateBackgroundProfile();

            String website = mUser.getWebsite();
            if (website != null && !website.equals("")) {
                mWebTv.setVisibility(View.VISIBLE);
                mWebTv.setText(website);
            } else {
                mWebTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first call creates the three tab fragments in tab order and appends them to mFragments;
     * later calls refresh the existing ones instead of creating more, so the list never grows past
     * three.
     */
    private void initFragment() {
        if (mFragmentRecipes == null) {

            // The search query is passed only to the recipes feed.
            mFragmentRecipes = FeedObjectsFeedFragment.create(new Builder(FeedUtils.Source.USER)
                    .user(mUser)
                    .profile(mProfile)
                    .sponsor(mSponsor)
                    .query(mQuery));
            mFragments.add(mFragmentRecipes);
        } else {
            mFragmentRecipes.onRefresh();
        }

        // Receives this fragment as listener, so its loaded profile comes back through
        // playlistLoadedOnProfile.
        if (mFragmentPlaylists == null) {
            mFragmentPlaylists = PlaylistsProfileFragment.create(new Builder(FeedUtils.Source.PLAYLISTS)
                            .user(mUser)
                            .profile(mProfile)
                            .sponsor(mSponsor),
                    mCurrentUser, this);
            mFragments.add(mFragmentPlaylists);
        } else {
            // Replaces the user and profile in the playlist fragment's arguments before
            // refreshing, so it reloads with the latest data.
            mFragmentPlaylists.getArguments().putSerializable("user", mUser);
            mFragmentPlaylists.getArguments().putSerializable("profile", mProfile);
            mFragmentPlaylists.onRefresh();
        }

        // The miams feed is created the same way, under the MIAMS source.
        if (mFragmentRecipesMiams == null) {

            mFragmentRecipesMiams = FeedObjectsFeedFragment.create(new Builder(FeedUtils.Source.MIAMS)
                    .user(mUser)
                    .profile(mProfile)
                    .sponsor(mSponsor));
            mFragments.add(mFragmentRecipesMiams);
        } else {
            mFragmentRecipesMiams.onRefresh();
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild its
        // pages with the current list.
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds or refreshes the tab fragments, chooses the start tab once, attaches the tabs to the
     * pager and writes all counts; it does nothing while mProfile is null.
     */
    private void updateProfile() {
        if (mProfile != null) {

            initFragment();
            updateBackgroundProfile();

            // Only the first call picks a tab; once set, reloads keep the current page.
            if (mItemSelected == -1) {
                // Default mode opens the first tab with content: recipes, else miams, else
                // playlists; for example 0 recipes and 5 miams gives tab 2.
                if (mShow == SHOW_DEFAULT) {
                    if (mProfile.getNbRecipe() > 0) {
                        mItemSelected = 0;
                    } else if (mProfile.getNbMiams() > 0) {
                        mItemSelected = 2;
                    } else {
                        mItemSelected = 1;
                    }
                } else if (mShow == SHOW_RECIPES || mShow == ProfileFragment.SHOW_SEARCH) {
                    mItemSelected = 0;
                } else if (mShow == SHOW_MIAMS) {
                    mItemSelected = 2;
                } else if (mShow == SHOW_PLAYLIST) {
                    mItemSelected = 1;
                }
            }

            // The tabs are attached to the pager only after initFragment has filled the adapter.
            mTabs.setViewPager(mViewPager);
            // Switches without animation; modes not matched above leave mItemSelected at -1.
            mViewPager.setCurrentItem(mItemSelected, false);

            updateTabItem();
            updateTabPlaylist();
            updateTabMiam();

            mViewPager.setVisibility(View.VISIBLE);

            updateTextFollowersFollowings();
        }


    }

    /**
     * Recipe tab label: singular for counts of 0 or 1, plural above 1.
     */
    private void updateTabItem() {
        String nbRecipesFormatted = NumberFormatter.formatWithMetricSuffixNumber(mProfile.getNbRecipe());
        // The comparison uses the raw count, not the formatted string.
        if (mProfile.getNbRecipe() > 1) {
            mTab1.configure(""+nbRecipesFormatted, getResources().getString(R.string.android_profil_recipes).toUpperCase());
        } else {
            mTab1.configure("" + nbRecipesFormatted, getResources().getString(R.string.android_profil_recipe).toUpperCase());
        }
    }

    /**
     * Also called from playlistLoadedOnProfile, which can arrive when the fragment is not added;
     * getResources needs an attached fragment, hence the isAdded check.
     */
    private void updateTabPlaylist() {
        // When not added the label is left unchanged.
        if(isAdded()){
            String nbPlaylistsFormatted = NumberFormatter.formatWithMetricSuffixNumber(mProfile.getNbPlaylists());
            if (mProfile.getNbPlaylists() > 1) {
                mTab2.configure(""+nbPlaylistsFormatted, getResources().getString(R.string.android_profil_playlists).toUpperCase());
            } else {
                mTab2.configure(""+nbPlaylistsFormatted, getResources().getString(R.string.android_profil_playlist).toUpperCase());
            }
        }

    }

    /**
     * Miam tab label, with the same singular and plural rule as the recipe tab.
     */
    private void updateTabMiam() {
        String nbMiamsFormatted = NumberFormatter.formatWithMetricSuffixNumber(mProfile.getNbMiams());
        if (mProfile.getNbMiams() > 1) {
            mTab3.configure(""+nbMiamsFormatted, getResources().getString(R.string.android_profil_miams).toUpperCase());
        } else {
            mTab3.configure(""+nbMiamsFormatted, getResources().getString(R.string.android_profil_miam).toUpperCase());
        }
    }

    /**
     * Builds one line of follower and following counts with each part clickable when its count is
     * above 0.
     */
    private void updateTextFollowersFollowings() {
        String followers;
        String nbFollowersFormatted = NumberFormatter.formatWithMetricSuffixNumber(mProfile.getNbFollowers());
        if (mProfile.getNbFollowers() > 1) {
            followers = String.format(getResources().getString(R.string.android_profil_followers), nbFollowersFormatted);
        } else {
            followers = String.format(getResources().getString(R.string.android_profil_follower), nbFollowersFormatted);
        }


        String followings;
        String nbFollowingsFormatted = NumberFormatter.formatWithMetricSuffixNumber(mProfile.getNbFollowing());
        if (mProfile.getNbFollowing() > 1) {
            followings = String.format(getResources().getString(R.string.android_profil_followings), nbFollowingsFormatted);
        } else {
            followings = String.format(getResources().getString(R.string.android_profil_following), nbFollowingsFormatted);
        }
        // For example "3 followers" + " | " + "5 followings" gives a 27-character string with the
        // separator at 11 to 14.
        String probileTextViewString = followers + PIPE + followings;
        SpannableStringBuilder ssb = new SpannableStringBuilder(probileTextViewString);

        // The followers span covers the followers text, offsets 0 to its length, 0 to 11 in the
        // example.
        if (mProfile.getNbFollowers() > 0) {
            int index = 0;
            int length = followers.length();
            ClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View textView) {
                    showFollowers();
                }
            };
            ssb.setSpan(clickableSpan, index, length, 0);
        }

        // The followings span starts where the followers text ends, so it covers the separator and
        // the followings text up to the end of the string: 11 to 27 in the example.
        if (mProfile.getNbFollowing() > 0) {
            int index = followers.length();
            // The end adds the followings length and the separator length to the followers length,
            // which equals the full string length.
            int length = index + followings.length() + PIPE.length();
            ClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View textView) {
                    showFollowings();
                }
            };
            ssb.setSpan(clickableSpan, index, length, 0);
        }
        // LinkMovementMethod lets the text view dispatch taps to the clickable spans.
        mTextViewFollowersFollowings.setMovementMethod(LinkMovementMethod.getInstance());
        mTextViewFollowersFollowings.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Opens the followers list on the containing fragment; the count check repeats the span
     * condition, since the follower mode in onResponse calls this directly.
     */
    private void showFollowers() {
        if (mProfile.getNbFollowers() > 0) {
            Builder builder = new Builder(FeedUtils.Source.USERS_FOLLOWERS)
                    .user(mUser).sponsor(mSponsor);
            FragmentUtils.pushUsersFragment(getContainerFragment(), builder);
        }
    }

    /**
     * Opens the followings list under the same count guard.
     */
    private void showFollowings() {
        if (mProfile.getNbFollowing() > 0) {
            Builder builder = new Builder(FeedUtils.Source.USERS_FOLLOWINGS)
                    .user(mUser).sponsor(mSponsor);
            FragmentUtils.pushUsersFragment(getContainerFragment(), builder);
        }
    }

    /**
     * Uses the brand's cover image when there is one, otherwise a bundled background drawable
     * chosen from the user's remote id.
     */
    private void updateBackgroundProfile() {
        if (mProfile != null) {
            // Both a brand and a cover URL are needed; Picasso fits and center-crops the cover
            // into the image view.
            if (mUser.getBrand() != null && mUser.getBrand().getCoverUrl() != null) {
                Picasso.with(getContext())
                        .load(mUser.getBrand().getCoverUrl())
                        .fit()
                        .centerCrop()
                        .into(mCoverImageView);
            } else {
                // Background drawable is picked by the last digit of the user's remote id
                String remoteId = "" + mUser.getRemoteId();
                // A remote id of 1234 becomes "1234", whose last character "4" gives the name
                // "profil_background_4".
                String ressourceId = "profil_background_" + remoteId.substring(remoteId.length() -1, remoteId.length());
                // Looked up by name at runtime in this app's package; Android returns 0 when no
                // drawable of that name exists.
                int resId = getResources().getIdentifier(ressourceId, "drawable", getActivity().getPackageName());
                mHeaderContainerView.setBackgroundResource(resId);

            }
        }
    }

    /**
     * Hides the progress view on error or failure, unless the fragment is no longer valid for view
     * updates; the content stays as it was.
     */
    private void handleFailure() {
        if (!isValid()) {
            return;
        }

        mProgressBarWithMessageLayout.hide();
    }

    /**
     * On success stores the new profile and user, syncs the session user when it is the current
     * user, redraws, and applies the one-time start modes.
     */
    @Override
    public void onResponse(Call<Profile> call, Response<Profile> response) {
        if (response.isSuccessful()) {
            // Stops when the fragment can no longer update views; the profile is then not stored.
            if (!isValid()) {
                return;
            }
            // A successful response with no body leaves the screen as is, progress view included.
            if (response.body() == null) {
                return;
            }
            mRelativeLayoutContent.setVisibility(View.VISIBLE);
            mProgressBarWithMessageLayout.hide();
            mProfile = response.body();
            mUser = mProfile.getUser();
            // The session user is updated with the fresh profile data and saved through the user
            // DAO.
            if (mCurrentUser) {
                User sessionUser = Application.getSessionManager().getUser();
                sessionUser.updateInformations(mUser);
                Application.getDatabaseManager().getUserDao().updateInfos(sessionUser);
            }

            updateUser();
            // Follower and following modes push the list screen instead of building the tabs, then
            // reset to default so later reloads do not push it again.
            if (mShow == SHOW_FOLLOWERS) {
                showFollowers();
                mShow = SHOW_DEFAULT;
            } else if (mShow == SHOW_FOLLOWINGS) {
                showFollowings();
                mShow = SHOW_DEFAULT;
            } else {
                updateProfile();
            }
            // Auto-follow applies only to other users who are not yet followed, and goes through
            // followClick, which may show the create-account dialog instead.
            if (!mCurrentUser && mShow == SHOW_DEFAULT_AND_FOLLOW_USER && !mUser.isFollowed()) {
                AppLogger.d("Autofollow user", mUser);
                followClick();
            }
            // Auto-follow is considered once, on the first response, so later reloads keep the
            // user's own follow choice.
            if (mShow == SHOW_DEFAULT_AND_FOLLOW_USER) {
                mShow = SHOW_DEFAULT;
            }
            // A listener is added on each successful response; it loads the selected page's
            // fragment and records the position so reloads keep that tab.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {
                    // Pages beyond the fragment list are not touched, but the position is still
                    // recorded.
                    if (position < mFragments.size()) {
                        mFragments.get(position).setUserVisibleHint(true);
                        mFragments.get(position).loadInitialPage();
                    }
                    // Keeps mItemSelected off -1, so updateProfile will not choose the tab again.
                    mItemSelected = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            handleFailure();
        }
    }

    /**
     * Network or conversion failures end the same way as an unsuccessful response.
     */
    @Override
    public void onFailure(Call<Profile> call, Throwable t) {
        handleFailure();
    }

    // REGION ProfilePagerAdapter

    public class ProfilePagerAdapter extends FragmentPagerAdapter {

        /**
         * Receives the same list as the outer mFragments, so getCount and getItem read the same
         * fragments.
         */
        private ArrayList<AbstractRecyclerViewFragment> m_fragments;

        PlaylistProfileListener playlistProfileListener;

        /**
         * The listener is stored, but the adapter shown here does not use it.
         */
        public ProfilePagerAdapter(FragmentManager fm, ArrayList<AbstractRecyclerViewFragment> fragments, PlaylistProfileListener playlistProfileListener) {
            super(fm);
            this.playlistProfileListener = playlistProfileListener;
            m_fragments = fragments;
        }

        /**
         * Returns null for positions past the current list size.
         */
        @Override
        public Fragment getItem(int position) {
            if (position < mFragments.size()) {
                return mFragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            return FragmentUtils.followAttachedPage(mFragments, position, super.instantiateItem(container, position));
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are recreated with current data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Zero until initFragment fills the list, so the pager shows no pages before the first
         * profile arrives.
         */
        @Override
        public int getCount() {
            return m_fragments.size();
        }
    }

    /**
     * Called by the playlists fragment with the profile it loaded; this replaces mProfile and
     * relabels only the playlist tab.
     */
    @Override
    public void playlistLoadedOnProfile(Profile profile) {
        mProfile = profile;
        updateTabPlaylist();
    }

}
