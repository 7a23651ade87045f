/*
 * Shows one info page of a recipe player slide deck: the author's name and picture, a follow
 * button, email, Twitter and Facebook share buttons, and up to three recommended recipe pictures.
 * create copies the builder's bundle plus its last-page flag into the fragment arguments. onCreate
 * reads the recipe, user and flag back. onCreateView then either inflates an empty layout or binds
 * and fills the info layout. Each click handler first calls DialogUtils.launchDialogCreateAccount
 * and acts only when it returns false; profile and recommendation clicks hand a new bundle builder
 * to ActivityResultUtils.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.ActivityResultUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.RecipeUtils;
import com.landania.youmiam.util.UserUtils;

import java.io.Serializable;

public class CookingSlideInfoPageFragment extends AbstractFragment {

    /** BINDER */
    @BindView(R.id.fragment_screen_slide_info_profile_follow_button) protected ImageButton addFriendButton;
    @BindView(R.id.mail_btn1) protected ImageView mailBtn;
    @BindView(R.id.twitter1) protected ImageView twitter;
    @BindView(R.id.facebook1) protected ImageView facebook;
    @BindView(R.id.fragment_screen_slide_info_profile_image) protected ImageView userImage;
    @BindView(R.id.fragment_screen_slide_info_team_avion) protected TextView teamAvion;
    @BindView(R.id.ImageViewRecommendedRecipe1) protected ImageView mImageViewRecommendedRecipe1;
    @BindView(R.id.ImageViewRecommendedRecipe2) protected ImageView mImageViewRecommendedRecipe2;
    @BindView(R.id.ImageViewRecommendedRecipe3) protected ImageView mImageViewRecommendedRecipe3;

    /**
     * mRecipe and mUser come from the "recipe" and "user" arguments; the info layout needs both
     * non-null, since onCreateView and the click handlers dereference them.
     */
    private Recipe mRecipe;
    private User mUser;
    /**
     * True only when a session user exists and UserUtils.isCurrentUser matches mUser; false
     * whenever nobody is logged in, so the follow button then stays visible.
     */
    private boolean mCurrentUser;
    private boolean isLast =  false;

    /** FACTORY */
    public static class Builder extends BundleUtils.Builder implements Serializable {
        protected boolean mIsLast;

        public Builder(FeedUtils.Source source) { super(source); }
        public Builder isLast(boolean isLast) {this.mIsLast = isLast; return this;}
    }

    public static CookingSlideInfoPageFragment create(Builder builder) {
        Bundle bundle = builder.getBundle();
        // The key must match the one onCreate reads; if it is absent, getBoolean returns false and
        // the page is treated as a normal info page.
        bundle.putBoolean("isLast", builder.mIsLast);

        CookingSlideInfoPageFragment fragment = new CookingSlideInfoPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** LIFECYCLE */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so mRecipe, mUser and the flags are
        // kept and onCreate is not run again for them.
        setRetainInstance(true);
        mRecipe = (Recipe) getArguments().get("recipe");
        mUser = (User) getArguments().get("user");
        isLast = getArguments().getBoolean("isLast");
        if(Application.getSessionManager().getUser() != null) {
            mCurrentUser = UserUtils.isCurrentUser(mUser);
        } else {
            mCurrentUser = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;

        // For the last page only the empty layout is inflated and ButterKnife is not bound, so
        // every @BindView field stays null and no click handler is attached.
        if (isLast) {
            rootView = (ViewGroup) inflater.inflate(R.layout.empy, container, false);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_info_page, container, false);
            ButterKnife.bind(this, rootView);
            teamAvion.setText(mUser.getUsername());

            PictureUtils.loadUserPicture(getActivity(), mUser, userImage);
            // When mUser is the current user the button is hidden with GONE, taking no space.
            // Otherwise its look comes from the recipe author's follow state, not from mUser.
            if ( mCurrentUser ) {
                addFriendButton.setVisibility(View.GONE);
            } else {
                UserUtils.updateFollowButton(mRecipe.getAuthor(), addFriendButton, UserUtils.ButtonType.STICK);
            }

            updateRecommendedRecipes();
        }

        return rootView;
    }

    /**
     * Fills up to three recommended pictures by position: slot n is loaded only when the list has
     * more than n entries and that entry is non-null. For a list of two, images 1 and 2 are loaded
     * and image 3 keeps whatever the layout shows; a null list loads nothing.
     */
    private void updateRecommendedRecipes() {
        if (mRecipe.getRecommendedFeedObjects() != null) {
            if (mRecipe.getRecommendedFeedObjects().size() > 0) {
                FeedObject recipe1 = mRecipe.getRecommendedFeedObjects().get(0);
                if (recipe1 != null) {
                    PictureUtils.loadRecipePicture(getContext(), recipe1, mImageViewRecommendedRecipe1, PictureUtils.RecipeFormat.FEED, null);
                }
            }

            if (mRecipe.getRecommendedFeedObjects().size() > 1) {
                FeedObject recipe2 = mRecipe.getRecommendedFeedObjects().get(1);
                if (recipe2 != null) {
                    PictureUtils.loadRecipePicture(getContext(), recipe2, mImageViewRecommendedRecipe2, PictureUtils.RecipeFormat.FEED, null);
                }
            }

            if (mRecipe.getRecommendedFeedObjects().size() > 2) {
                FeedObject recipe3 = mRecipe.getRecommendedFeedObjects().get(2);
                if (recipe3 != null) {
                    PictureUtils.loadRecipePicture(getContext(), recipe3, mImageViewRecommendedRecipe3, PictureUtils.RecipeFormat.FEED, null);
                }
            }
        }
    }

    /** Click */
    @OnClick(R.id.fragment_screen_slide_info_profile_image)
    protected void profileClick() {
        // Opens the profile of mUser, passing on the inherited mSource and mSponsor.
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).user(mUser).sponsor(mSponsor);
        ActivityResultUtils.finishAndPushProfileFragment(getActivity(), builder);
    }

    @OnClick(R.id.mail_btn1)
    protected void mailClick() {
        if(!DialogUtils.launchDialogCreateAccount(getContext())) {
            // Share calls always report RECIPE_PLAYER as the source, whatever source the fragment
            // was created with.
            RecipeUtils.shareEmail(getActivity(), mRecipe, FeedUtils.Source.RECIPE_PLAYER, mSponsor);
        }
    }

    @OnClick(R.id.twitter1)
    protected void twitterClick() {
        if(!DialogUtils.launchDialogCreateAccount(getContext())) {
            RecipeUtils.shareTwitter(getActivity(), mRecipe, FeedUtils.Source.RECIPE_PLAYER, mSponsor);
        }
    }

    @OnClick(R.id.facebook1)
    protected void facebookClick() {
        if(!DialogUtils.launchDialogCreateAccount(getContext())) {
            RecipeUtils.shareFacebook(getActivity(), mRecipe, FeedUtils.Source.RECIPE_PLAYER, mSponsor);
        }
    }

    @OnClick(R.id.fragment_screen_slide_info_profile_follow_button)
    protected void followClick() {
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            // Follows the recipe author; the -1 and the two null arguments are passed to UserUtils
            // as they stand.
            UserUtils.followWithTextViewAndProgress(mRecipe.getAuthor(),
                    FeedUtils.Source.RECIPE_PLAYER,
                    mSponsor,
                    addFriendButton,
                    -1,
                    UserUtils.ButtonType.STICK,
                    null,
                    null);
        }
    }

    @OnClick(R.id.ImageViewRecommendedRecipe1)
    protected void recommendedRecipe1Click() {
        if(!DialogUtils.launchDialogCreateAccount(getContext())) {
            // The size is checked again at click time because the image view exists even when no
            // recommendation filled it, so a tap on an empty slot does nothing.
            if (mRecipe.getRecommendedFeedObjects() != null && mRecipe.getRecommendedFeedObjects().size() > 0) {
                showRecipe(mRecipe.getRecommendedFeedObjects().get(0), 0);
            }
        }
    }

    @OnClick(R.id.ImageViewRecommendedRecipe2)
    protected void recommendedRecipe2Click() {
        if(!DialogUtils.launchDialogCreateAccount(getContext())) {
            if (mRecipe.getRecommendedFeedObjects() != null && mRecipe.getRecommendedFeedObjects().size() > 1) {
                showRecipe(mRecipe.getRecommendedFeedObjects().get(1), 1);
            }
        }
    }

    @OnClick(R.id.ImageViewRecommendedRecipe3)
    protected void recommendedRecipe3Click() {
        if(!DialogUtils.launchDialogCreateAccount(getContext())) {
            if (mRecipe.getRecommendedFeedObjects() != null && mRecipe.getRecommendedFeedObjects().size() > 2) {
                showRecipe(mRecipe.getRecommendedFeedObjects().get(2), 2);
            }
        }
    }

    /**
     * Tracks the click, then opens the tapped recommendation by remote id with source
     * RECIPE_RECOMMENDED and its slot index, 0 to 2, as position. A null entry returns before
     * tracking, so no event is sent for it.
     */
    private void showRecipe(FeedObject recipe, Integer position) {
        if (recipe == null) {
            return;
        }
        AnalyticsUtils.getInstance().track("Recipe - Player - Reco clicked");
        BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.RECIPE_RECOMMENDED)
                .recipeId(recipe.getRemoteId()).position(position).sponsor(mSponsor);
        ActivityResultUtils.finishAndPushRecipeFragment(getActivity(), builder);
    }
}
