/*
 * Supplies the feed's header: its layout id, a new holder wrapping a NotRecommendedHeaderView for
 * each request, and a column span. FeedObjectAdapter creates one whenever reloadData finds a
 * header position, then uses it to build header rows and to answer layout lookups.
 */
package com.landania.youmiam.ui.FeedItems;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.ViewModel.RecyclerHeader;

public class NotRecommendedRecyclerHeader implements RecyclerHeader {
    protected Context context;

    public NotRecommendedRecyclerHeader(Context context) {
        this.context  = context;
    }
    @Override
    public int headerLayoutId() {
        return R.layout.view_not_reco_header;
    }

    @Override
    public RecyclerView.ViewHolder viewHolder() {
        NotRecommendedHeaderView headerView = new NotRecommendedHeaderView(context);
        return new ViewHolder(headerView);
    }

    @Override
    public int nbColumns(int maxNumberOfColumns) {
        // The header spans every column it is offered, for example all 3 in a three-column grid.
        return maxNumberOfColumns;
    }
}
