/*
 * Lists user search results, one SearchUserView per user. When binding, it uses the adapter's
 * sponsor if one is active; otherwise it asks mSource for one keyed on the user's remote id. The
 * row's position goes to the view along with the user and sponsor.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.holder.SearchUserViewHolder;
import com.landania.youmiam.ui.view.SearchUserView;

import java.util.List;

public class SearchUserAdapter extends AbstractRecyclerAdapter<SearchUserViewHolder> {

    private static final int TYPE_USER = 0;

    private List<User> mUsers;

    public SearchUserAdapter(List<User> users) {
        this.mUsers = users;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row kind.
        return TYPE_USER;
    }

    @Override
    public SearchUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SearchUserViewHolder(new SearchUserView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(SearchUserViewHolder holder, int position) {
        onBindRecipeViewHolder(holder, position);
    }

    private void onBindRecipeViewHolder(SearchUserViewHolder holder, int position) {
        Sponsor sponsorToTransfer = getSponsor();
        User user = getItem(position);

        // The user's remote id is passed as both arguments of createSponsorIfNeeded. mSource is
        // used as the base class holds it.
        if (sponsorToTransfer == null || !sponsorToTransfer.isSponsored()) {
            if (user != null) {
                sponsorToTransfer = mSource.createSponsorIfNeeded(user.getRemoteId(), user.getRemoteId());
            }
        }
        // Reads the user again through getItem, which returns the same element as above.
        holder.view.configure(getItem(position), position, sponsorToTransfer);
    }

    /**
     * Throws for a position outside the list, not null.
     */
    public User getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

}
