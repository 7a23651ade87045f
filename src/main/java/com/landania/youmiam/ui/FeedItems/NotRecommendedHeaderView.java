/*
 * Inflates the header layout into this view and binds it with ButterKnife, keeping the context it
 * was built with. The same layout id is the one NotRecommendedRecyclerHeader reports.
 */
package com.landania.youmiam.ui.FeedItems;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.ViewModel.RecyclerHeader;

public class NotRecommendedHeaderView extends RecyclerHeader.HeaderView {
    protected Context context;
    public NotRecommendedHeaderView(Context context) {
        super(context);
        this.context = context;
        int layoutID = R.layout.view_not_reco_header;
        View view = inflate(this.context, layoutID, this);
        ButterKnife.bind(view);
    }
}
