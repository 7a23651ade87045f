/*
 * Lists users to tag as TagUserView rows that fill the list's width, each filled from the user at
 * its position. A click callback, when set before binding, receives the row's current position on
 * tap.
 */
package com.landania.youmiam.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.adapter.holder.TagUserViewHolder;
import com.landania.youmiam.ui.view.TagUserView;

import java.util.List;

public class TagUserAdapter extends AbstractRecyclerAdapter<TagUserViewHolder> {

    private List<User> mUsers;
    /**
     * Hides the base class's field of the same name; the setOnItemClick override below writes
     * here, and onBindViewHolder reads here.
     */
    private OnItemClick mOnItemClick;

    public TagUserAdapter(List<User> users) {
        mUsers = users;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public TagUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagUserView tagUserView = new TagUserView(parent.getContext());
        // Views are created in code, so they need RecyclerView params: full width, and height from
        // their content.
        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagUserView.setLayoutParams(layoutParams);
        return new TagUserViewHolder(tagUserView);
    }

    @Override
    public void onBindViewHolder(final TagUserViewHolder holder, int position) {
        holder.mTagUserView.configure(getItem(position));

        // Without a callback, a recycled view keeps any listener set when it was last bound.
        if (mOnItemClick != null) {
            holder.mTagUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position at tap time, not at bind time.
                    mOnItemClick.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    public User getItem(int position) {
        // Throws for positions outside the list.
        return mUsers.get(position);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }
}
