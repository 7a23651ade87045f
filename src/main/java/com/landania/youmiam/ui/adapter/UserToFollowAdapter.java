/*
 * Lists suggested users to follow as rows that fill the list's width. Each new row gets the follow
 * callback when it is created. On bind, the adapter's sponsor is used if active; otherwise mSource
 * is asked for one keyed on the user's remote id. The row is then configured with the user, the
 * source and that sponsor.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.holder.UserToFollowViewHolder;
import com.landania.youmiam.ui.view.UserToFollowRowView;
import com.landania.youmiam.util.FeedUtils;

import java.util.List;

public class UserToFollowAdapter extends AbstractRecyclerAdapter<UserToFollowViewHolder> {

    private List<User> mUsers;

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; rows made
     * earlier keep the old value, possibly null.
     */
    private OnFollowedUser mOnFollowedUser;

    public UserToFollowAdapter(List<User> users, FeedUtils.Source source, Sponsor sponsor) {
        this.mUsers = users;
        this.mSource = source;
        this.mSponsor = sponsor;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public UserToFollowViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        UserToFollowRowView userToFollowRowView = new UserToFollowRowView(parent.getContext());
        // Passed at creation, not bind, so a recycled row keeps the callback it was created with.
        userToFollowRowView.setOnFollowedUser(mOnFollowedUser);

        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userToFollowRowView.setLayoutParams(layoutParams);

        return new UserToFollowViewHolder(userToFollowRowView);
    }

    @Override
    public void onBindViewHolder(final UserToFollowViewHolder holder, int position) {
        Sponsor sponsorToTransfer = getSponsor();
        User user = getItem(position);

        // Only when no sponsor is active does the source build one, passing the user's id for both
        // arguments.
        if (sponsorToTransfer == null || !sponsorToTransfer.isSponsored()) {
            if (user != null) {
                sponsorToTransfer = mSource.createSponsorIfNeeded(user.getRemoteId(), user.getRemoteId());
            }
        }

        // getItem is called a second time for the same position.
        holder.mUserToFollowRowView.configure(getItem(position), mSource, sponsorToTransfer);
    }

    public User getItem(int position) {
        // Throws for out-of-range positions.
        return mUsers.get(position);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public void setOnFollowedUser(OnFollowedUser onFollowedUser) {
        mOnFollowedUser = onFollowedUser;
    }

    /**
     * Callback each row uses to report a user being followed.
     */
    public interface OnFollowedUser {
        void onFollowedUser(User user);
    }

}
