/*
 * A recommended-user row that shows name, picture, follow button, a sponsored badge and a
 * UserInfosBarView with the user's counts. configure stores the user, source and sponsor and
 * refreshes the views. A click on the content opens the profile through a local broadcast. The
 * follow button sends a request tagged with the USER_RECOMMENDED source whatever source is stored.
 * When that request succeeds, the listener given to setOnFollowedUser is told about the user after
 * a 400 ms delay.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.UserToFollowAdapter;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserToFollowRowView extends LinearLayout {

    @BindView(R.id.row_find_friend_tv) protected TextView titleTV;
    @BindView(R.id.image) protected ImageView mPictureImageView;
    @BindView(R.id.follow_btn) protected TextView mFollowButton;
    @BindView(R.id.sponsoredView) protected ImageView mSponsoredView;
    @BindView(R.id.ProgressBar) protected ProgressBar mProgressBar;
    @BindView(R.id.UserInfosBarView) protected UserInfosBarView mUserInfosBarView;

    private User mUser;
    private FeedUtils.Source mSource;
    private Sponsor mSponsor;
    /**
     * May be null; it is checked only when the delayed notification runs.
     */
    private UserToFollowAdapter.OnFollowedUser mOnFollowedUser;


    public UserToFollowRowView(Context context) {
        super(context);
        init(context);
    }

    public UserToFollowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserToFollowRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View v = inflate(context, R.layout.view_user_to_follow_row, this);
        ButterKnife.bind(v);
    }

    @OnClick(R.id.LinearLayoutContent)
    protected void showProfilClick() {
        showProfil();
    }

    @OnClick(R.id.follow_btn)
    protected void followUser() {
        // This ignores mSource and always passes USER_RECOMMENDED. Unlike UserRowView, it makes no
        // create-account dialog check before following.
        UserUtils.followWithTextViewAndProgress(mUser, FeedUtils.Source.USER_RECOMMENDED, mSponsor, mFollowButton, getContext().getResources().getColor(R.color.ColorGrey), null, mProgressBar, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a successful HTTP response leads to a notification, so error codes and
                // failures notify no one.
                if (response.isSuccessful()) {
                    // The runnable is posted on this view and reads mUser and mOnFollowedUser only
                    // when it runs. If the row is reconfigured within those 400 ms, the new user
                    // is the one reported.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnFollowedUser != null) {
                                mOnFollowedUser.onFollowedUser(mUser);
                            }
                        }
                    }, 400);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    public void configure(User user, FeedUtils.Source source, Sponsor sponsor) {
        mUser = user;
        mSource = source;
        mSponsor = sponsor;

        // The badge is shown only for a non-null sponsor whose shouldShowUI returns true, and is
        // set to GONE otherwise.
        if (mSponsor != null && mSponsor.shouldShowUI()) {
            mSponsoredView.setVisibility(VISIBLE);
        } else {
            mSponsoredView.setVisibility(GONE);
        }

        // A null user leaves the name, picture, button and count bar as they were, although the
        // badge and the stored fields are still updated above.
        if (mUser != null) {
            titleTV.setText(mUser.getUsername());
            PictureUtils.loadUserPicture(getContext(), mUser, mPictureImageView);

            UserUtils.updateFollowTextView(mUser.isFollowed(), mFollowButton, getResources().getColor(R.color.ColorGrey));
            // The nested bar receives the same non-null user and redraws its three count labels
            // from it.
            mUserInfosBarView.configure(mUser);
        }
    }

    // region Navigation
    private void showProfil() {
        // Builds the profile arguments from the stored source, user and sponsor that were set by
        // the last configure call.
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .user(mUser)
                .sponsor(mSponsor);
        LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
    }

    /**
     * Replaces any earlier listener; passing null stops the follow notifications.
     */
    public void setOnFollowedUser(UserToFollowAdapter.OnFollowedUser onFollowedUser) {
        mOnFollowedUser = onFollowedUser;
    }
}
