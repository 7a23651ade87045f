/*
 * Displays one recent search string in a single text view. Each constructor inflates the layout
 * into this view and binds it, so configure can be called right after construction.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;

public class RecentSearchView extends LinearLayout {

    @BindView(R.id.TextViewName)
    protected TextView mTextViewName;

    public RecentSearchView(Context context) {
        super(context);
        init(context);
    }

    public RecentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecentSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The inflate call attaches the layout to this view and returns this view, and that view
        // is what the bind call fills.
        View view = inflate(context, R.layout.view_recent_search, this);
        ButterKnife.bind(view);
    }

    public void configure(String recentSearch) {
        mTextViewName.setText(recentSearch);
    }
}
