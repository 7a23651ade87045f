/*
 * A recycler cell that shows a user's name, picture and follow button, plus a sponsored badge. It
 * can be filled from explicit user, source and sponsor values or from a UserRecyclerItem. Tapping
 * the content area broadcasts a request to open the user's profile. Tapping the follow button
 * starts the follow flow. Both click handlers read the fields that configure sets, so a configure
 * call has to come before any click.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.AppInvite.UserRecyclerItem;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.UserUtils;

public class UserRowView extends RecyclerItem.CellView {

    @BindView(R.id.row_find_friend_tv) protected TextView titleTV;
    @BindView(R.id.image) protected ImageView mPictureImageView;
    @BindView(R.id.follow_btn) protected TextView mFollowButton;
    @BindView(R.id.ProgressBar) protected ProgressBar mProgressBar;
    /**
     * This binding is optional: it is left null if the inflated layout has no view with this id.
     */
    @BindView(R.id.sponsoredView)
    @Nullable protected ImageView mSponsoredView;

    private User mUser;
    private FeedUtils.Source mSource;
    private Sponsor mSponsor;

    public UserRowView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View v = inflate(context, R.layout.view_user_row, this);
        ButterKnife.bind(v);
    }

    @OnClick(R.id.LinearLayoutContent)
    protected void showProfilClick() {
        showProfil();
    }

    @OnClick(R.id.follow_btn)
    protected void followUser() {
        // The follow request is sent only when launchDialogCreateAccount returns false; otherwise
        // nothing else happens on this click.
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            UserUtils.followWithTextViewAndProgress(mUser, mSource, mSponsor, mFollowButton, getContext().getResources().getColor(R.color.ColorGrey), null, mProgressBar, null);
        }
    }

    public void configure(User user, FeedUtils.Source source, Sponsor sponsor) {
        mUser = user;
        mSource = source;
        mSponsor = sponsor;

        // The badge is shown only for a non-null sponsor whose shouldShowUI returns true. In every
        // other case it is set to GONE so it takes up no space in the row.
        if (mSponsor != null && mSponsor.shouldShowUI()) {
            mSponsoredView.setVisibility(View.VISIBLE);
        } else {
            mSponsoredView.setVisibility(View.GONE);
        }

        titleTV.setText(user.getUsername());
        PictureUtils.loadUserPicture(getContext(), user, mPictureImageView);

        // The button's follow state comes from the user's isFollowed flag, and grey is the colour
        // passed to UserUtils.
        UserUtils.updateFollowTextView(mUser.isFollowed(), mFollowButton, getResources().getColor(R.color.ColorGrey));
    }

    @Override
    public void configure(RecyclerItem recyclerItem) {
        super.configure(recyclerItem);

        // Only a UserRecyclerItem fills the row, and other item types leave the views unchanged.
        // This path sets neither the source nor the sponsor, so mSource and mSponsor keep any
        // values from an earlier three-argument configure. The badge is always hidden on this
        // path.
        if (recyclerItem instanceof UserRecyclerItem) {
            mUser = ((UserRecyclerItem) recyclerItem).getUser();
            mSponsoredView.setVisibility(View.GONE);

            titleTV.setText(mUser.getUsername());
            PictureUtils.loadUserPicture(getContext(), mUser, mPictureImageView);

            UserUtils.updateFollowTextView(mUser.isFollowed(), mFollowButton, getResources().getColor(R.color.ColorGrey));
        }
    }

    // region Navigation
    private void showProfil() {
        // Builds the profile arguments from the current source, user and sponsor. mSource is still
        // null if the row was only ever filled through the RecyclerItem path.
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .user(mUser)
                .sponsor(mSponsor);
        LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
    }
}
