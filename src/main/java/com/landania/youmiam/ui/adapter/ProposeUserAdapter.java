/*
 * Adapts a list of users to a RecyclerView in one of two styles chosen at construction, and
 * appends a LoadingRowView when the inherited bottom-loader flag is on. getItemViewType returns
 * the loader type for that last position and the fixed holder type for all others.
 * onCreateViewHolder builds the matching view for each type. onBindViewHolder skips the loader,
 * picks the sponsor to pass (the list's active one, or one made by the source for that user) and
 * hands it to whichever view the holder holds.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.holder.LoadingRowViewHolder;
import com.landania.youmiam.ui.adapter.holder.ProposeUserViewHolder;
import com.landania.youmiam.ui.adapter.holder.UserViewHolder;
import com.landania.youmiam.ui.view.LoadingRowView;
import com.landania.youmiam.ui.view.ProposeUserView;
import com.landania.youmiam.ui.view.UserRowView;
import com.landania.youmiam.util.FeedUtils;

import java.util.List;

/**
 * Users of a users list. Holder type 0 shows each user as a row (UserRowView), holder type 1 as a
 * card of the suggested-users grid (ProposeUserView); a loading row comes last while more pages
 * can load.
 */
public class ProposeUserAdapter extends AbstractRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Only this value builds ProposeUserView cards; any other non-loader holder type builds
     * UserRowView rows.
     */
    private static final int HOLDER_TYPE_CARD = 1;

    /**
     * The grid of the users list gives view type 2 the full width.
     */
    private static final int TYPE_LOADING = 2;

    /**
     * Every non-loader position reports this as its view type, so all users in one adapter share
     * one style.
     */
    private final int mHolderType;
    private List<User> mUsers;

    public ProposeUserAdapter(int holderType, List<User> users, FeedUtils.Source source, Sponsor sponsor) {
        mHolderType = holderType;
        mUsers = users;
        mSource = source;
        mSponsor = sponsor;
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader on and 20 users, getItemCount is 21, so position 20 is the loader.
        if (isShowBottomLoader() && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        return mHolderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new LoadingRowViewHolder(new LoadingRowView(parent.getContext()));
        }
        if (viewType == HOLDER_TYPE_CARD) {
            ProposeUserView view = new ProposeUserView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProposeUserViewHolder(view);
        }
        // Any holder type other than the card or the loader falls through to a full-width user
        // row.
        UserRowView view = new UserRowView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = getItem(position);
        // getItem returns null for the loader position, so the loading row is left as it is.
        if (user == null) {
            return;
        }

        // A user gets a sponsor of its own only when the list has no active one.
        Sponsor sponsorToTransfer = getSponsor();
        // Unlike PlaylistAdapter, mSource is not checked here, so a source is required whenever
        // the list's sponsor is absent or inactive. The user's remote id is passed as both ids.
        if (sponsorToTransfer == null || !sponsorToTransfer.isSponsored()) {
            sponsorToTransfer = mSource.createSponsorIfNeeded(user.getRemoteId(), user.getRemoteId());
        }

        // A holder of another class, such as the loader's, gets nothing.
        if (holder instanceof ProposeUserViewHolder) {
            ((ProposeUserViewHolder) holder).mProposeUserView.configure(user, sponsorToTransfer, mSource);
        } else if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).mUserRowView.configure(user, mSource, sponsorToTransfer);
        }
    }

    /**
     * Null for the loading row.
     */
    public User getItem(int position) {
        // The bounds check keeps the loader index (equal to mUsers.size()) and negative positions
        // such as RecyclerView.NO_POSITION from throwing.
        if (position > -1 && position < mUsers.size()) {
            return mUsers.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The users list must not be null.
        int count = mUsers.size();
        if (isShowBottomLoader()) {
            count++;
        }
        return count;
    }
}
