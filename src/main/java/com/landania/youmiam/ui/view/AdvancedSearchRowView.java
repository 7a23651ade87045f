/*
 * Row that summarises a search Filter. configure reads the selected filter count and the sort code
 * and writes them into two labels bound in the constructor. The row keeps no state of its own, so
 * configure can simply be called again whenever the filter changes.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.filter.Filter;

/**
 * Row at the top of a search feed that leads to the advanced search: it shows how many filters
 * are on (red badge when any) and the current sort order.
 */
public class AdvancedSearchRowView extends LinearLayout {

    @BindView(R.id.NbFilters)
    protected TextView mNbFiltersTextView;

    @BindView(R.id.SearchSortButtonText)
    protected TextView mSortTextView;

    public AdvancedSearchRowView(Context context) {
        super(context);
        // With this view as root, the layout is attached and inflate returns this view, which
        // ButterKnife then binds.
        View view = inflate(context, R.layout.view_advanced_search_row, this);
        ButterKnife.bind(view);
    }

    /**
     * A null filter reads as no filter and the default sort.
     */
    public void configure(Filter filter) {
        // For example, a filter with 3 selections shows "3" on the red badge, while none, or no
        // filter, shows "0" on grey.
        int nbFilters = filter != null ? filter.getNbFilterSelected() : 0;
        if (nbFilters > 0) {
            mNbFiltersTextView.setBackgroundResource(R.drawable.round_red);
        } else {
            mNbFiltersTextView.setBackgroundResource(R.drawable.background_grey_rounded);
        }
        mNbFiltersTextView.setText(String.valueOf(nbFilters));

        // Sort 1 is the preparation time, 2 the creation date, anything else the popularity.
        int sort = filter != null ? filter.getSort() : -1;
        // The -1 used for a null filter falls to the default, so no filter shows the popularity
        // label.
        switch (sort) {
            case 1:
                mSortTextView.setText(R.string.search_order_time_short);
                break;
            case 2:
                mSortTextView.setText(R.string.search_order_date_short);
                break;
            default:
                mSortTextView.setText(R.string.search_order_popularity_short);
        }
    }
}
