/*
 * Shows a recommended-user card with a picture, name, meal type, first recipe picture and a follow
 * button. configure stores the user, sponsor and source and fills the views; it must run before
 * either click handler, since both read the stored user. Tapping the card requests the user's
 * profile screen through a local broadcast. Tapping follow fades the button out and sends the
 * request. On success it flips the local followed flag, restyles the button, fades it back in and
 * then posts a followed event on the bus; on failure it restyles and fades back without changing
 * the flag.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.bus.UserFollowedEvent;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.UserUtils;
import com.landania.youmiam.util.animations.AnimationListener;
import com.landania.youmiam.util.animations.AnimationsUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProposeUserView extends LinearLayout {

    @BindView(R.id.CardView)
    protected View mCardView;

    @BindView(R.id.ImageViewRecipe1)
    protected ImageView mImageViewRecipe1;

    @BindView(R.id.ImageViewPicture)
    protected ImageView mImageViewPicture;

    @BindView(R.id.TextViewName)
    protected TextView mTextViewName;

    @BindView(R.id.TextViewMealType)
    protected TextView mTextViewMealType;

    @BindView(R.id.ButtonFollow)
    protected Button mButtonFollow;

    /**
     * Optional in the binding, so it stays null when the inflated layout has no sponsored view.
     */
    @Nullable
    @BindView(R.id.sponsoredView)
    protected ImageView mSponsoredView;

    private User mUser;
    private Sponsor mSponsor;
    private FeedUtils.Source mSource;

    public ProposeUserView(Context context) {
        super(context);
        init(context);
    }

    public ProposeUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProposeUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_propose_user, this);
        ButterKnife.bind(view);
        // The button starts with the uppercase follow label before any user is known; configure
        // then restyles it from the user's followed state.
        mButtonFollow.setText(getResources().getString(R.string.recipe_feed_reco_follow).toUpperCase());
    }

    @OnClick(R.id.CardView)
    protected void cardClick() {
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .userId(mUser.getRemoteId())
                .sponsor(mSponsor);

        LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
    }

    @OnClick(R.id.ButtonFollow)
    protected void buttonFollowClick() {
        AnimationsUtils.animateAlpha(mButtonFollow, 0, 300);
        // The follow call always reports the USER_RECOMMENDED source, whatever source configure
        // stored.
        UserUtils.follow(mUser, FeedUtils.Source.USER_RECOMMENDED, mSponsor, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Only a successful response flips the flag, so the label and colors change
                    // only after the server has accepted the request.
                    mUser.setFollowed(!mUser.isFollowed());
                    updateButtonFollow();
                    AnimationsUtils.animateAlpha(mButtonFollow, 0, 1, 300, new AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            // Posted once the fade-in ends, so listeners hear of the change after
                            // the button already shows its new state.
                            BusUtils.getInstance().post(new UserFollowedEvent(mUser));
                        }
                    });
                } else {
                    handleFailureWhenClickFollowButton();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                handleFailureWhenClickFollowButton();
            }
        });
    }

    /**
     * Used for both an error response and a network failure: the flag is unchanged, so the button
     * is restyled to its old state and faded back in over 300 ms.
     */
    private void handleFailureWhenClickFollowButton() {
        updateButtonFollow();
        AnimationsUtils.animateAlpha(mButtonFollow, 1, 300);
    }

    /**
     * A followed user gets a green background, white text and the followed label; otherwise the
     * button gets a white background, green text and the follow label, both uppercased.
     */
    private void updateButtonFollow() {
        if (mUser.isFollowed()) {
            mButtonFollow.setBackgroundResource(R.drawable.button_green);
            mButtonFollow.setTextColor(getResources().getColor(android.R.color.white));
            mButtonFollow.setText(getResources().getString(R.string.recipe_feed_reco_followed).toUpperCase());
        } else {
            mButtonFollow.setBackgroundResource(R.drawable.button_white);
            mButtonFollow.setTextColor(getResources().getColor(R.color.color_green));
            mButtonFollow.setText(getResources().getString(R.string.recipe_feed_reco_follow).toUpperCase());
        }
    }

    public void configure(User user, Sponsor sponsor, FeedUtils.Source source) {
        mUser = user;
        mSource = source;
        mSponsor = sponsor;

        if (mSponsor != null && mSponsor.shouldShowUI()) {
            mSponsoredView.setVisibility(View.VISIBLE);
        } else {
            mSponsoredView.setVisibility(View.GONE);
        }

        mTextViewName.setText(user.getUsername());

        String mealType = user.getMealType();
        if (mealType != null) {
            mTextViewMealType.setVisibility(View.VISIBLE);
            mTextViewMealType.setText(mealType);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the card layout does not shift
            // when there is no meal type.
            mTextViewMealType.setVisibility(View.INVISIBLE);
            mTextViewMealType.setText("");
        }

        PictureUtils.loadUserPicture(getContext(), user, mImageViewPicture);

        List<Recipe> recipeList = mUser.getRecipes();
        // Only the first recipe is shown; with no recipes, the image view is left as it was.
        if (recipeList != null && recipeList.size() > 0) {
            PictureUtils.loadRecipePicture(getContext(), recipeList.get(0), mImageViewRecipe1, PictureUtils.RecipeFormat.FEED);
        }

        updateButtonFollow();
    }
}
