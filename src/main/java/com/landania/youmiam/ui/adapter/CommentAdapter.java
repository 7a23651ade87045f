/*
 * Adapts a list of feed-object comments to a RecyclerView. Every position becomes a full-width,
 * wrap-height CommentView, filled by its configure call with the comment at that index, and all
 * rows share a single view type.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.ui.adapter.holder.CommentViewHolder;
import com.landania.youmiam.ui.view.CommentView;

import java.util.List;

/**
 * The comments of a feed object, one CommentView row each.
 */
public class CommentAdapter extends AbstractRecyclerAdapter<CommentViewHolder> {

    /**
     * Kept as given, not copied, so changes to the caller's list show only after the caller
     * notifies the adapter. getItemCount reads its size directly, so it must not be null.
     */
    private List<FeedObjectComment> mComments;

    public CommentAdapter(List<FeedObjectComment> comments) {
        mComments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share type 0, so any recycled holder fits any position.
        return 0;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentView commentView = new CommentView(parent.getContext());
        commentView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(commentView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.mCommentView.configure(getItem(position));
    }

    public FeedObjectComment getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }
}
