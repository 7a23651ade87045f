package com.landania.youmiam.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.FeedUtils;

/**
 * Base of the app's RecyclerView adapters: the feed source and sponsor that rows pass on, an
 * optional item click callback, the bottom loader row flag and the grid's column count.
 */
public abstract class AbstractRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Called with the adapter position of the clicked row.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    protected FeedUtils.Source mSource;
    protected Sponsor mSponsor;
    protected OnItemClick mOnItemClick;
    protected int maxNumberColumns = 1;

    private boolean mShowBottomLoader;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public Sponsor getSponsor() {
        return mSponsor;
    }

    public int getMaxNumberColumns() {
        return maxNumberColumns;
    }

    public boolean isShowBottomLoader() {
        return mShowBottomLoader;
    }

    public void setShowBottomLoader(boolean showBottomLoader) {
        mShowBottomLoader = showBottomLoader;
    }

    /**
     * Redraws every row from the current data.
     */
    public void reloadData() {
        notifyDataSetChanged();
    }
}
