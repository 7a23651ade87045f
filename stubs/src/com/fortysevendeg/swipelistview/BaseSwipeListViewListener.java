/*
 * Stand-in for the 47deg SwipeListView fork's BaseSwipeListViewListener: what a SwipeListView
 * reports about its rows; every method does nothing unless overridden.
 */
package com.fortysevendeg.swipelistview;

/**
 * Listener of row swipes, clicks and dismissals in a SwipeListView.
 */
public class BaseSwipeListViewListener {

    /**
     * A tap on a row.
     */
    public void onClickFrontView(int position) {
    }

    /**
     * A horizontal swipe of the row began; action is SwipeListView.SWIPE_ACTION_REVEAL.
     */
    public void onStartOpen(int position, int action, boolean right) {
    }

    /**
     * The swipe went far enough: the row is open on that side.
     */
    public void onOpened(int position, boolean toRight) {
    }

    /**
     * Rows removed by SwipeListView.dismiss, highest position first.
     */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
