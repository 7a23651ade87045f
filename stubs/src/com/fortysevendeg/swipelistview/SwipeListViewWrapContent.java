/*
 * Stand-in for the 47deg SwipeListView fork's SwipeListViewWrapContent: a SwipeListView that is as
 * tall as all its rows (for a list inside a scrolling parent).
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeListView measured to wrap all its rows.
 */
public class SwipeListViewWrapContent extends SwipeListView {

    public SwipeListViewWrapContent(Context context) {
        super(context);
    }

    public SwipeListViewWrapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListViewWrapContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
