/*
 * After the rows are drawn, paints a copy of the current section header over the top of a
 * RecyclerView. Each frame, onDrawOver asks the adapter which header row the first visible row
 * belongs to, then inflates or reuses the header view, measures it, and draws it either at the top
 * or shifted up by the overlap with the next header row. The cached view, its layout id and its
 * measured height carry over between frames. fixLayoutSize must run before getChildInContact,
 * which reads that height.
 */
package com.landania.youmiam.ui.fragment.feeds;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the "not recommended" section header pinned at the top of the list once its row has
 * scrolled past, and pushes it up when another header row reaches it. The adapter tells where the
 * headers are through StickyHeaderInterface.
 */
public class NotRecoHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by adapters whose lists hold sticky header rows.
     */
    public interface StickyHeaderInterface {

        /**
         * Position of the header row that the item at itemPosition belongs to.
         */
        int getHeaderPositionForItem(int itemPosition);

        /**
         * Layout of the header row at headerPosition.
         */
        int getHeaderLayout(int headerPosition);

        /**
         * Fills the pinned copy of the header row at headerPosition.
         */
        void bindHeaderData(View header, int headerPosition);

        /**
         * Also called with whatever getHeaderPositionForItem returns, and with
         * RecyclerView.NO_POSITION for a row without an adapter position, so it must accept any
         * int.
         */
        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface mListener;

    /**
     * The cached header copy, reused until the layout id changes.
     */
    private View mHeaderView;
    private int mHeaderLayout;
    /**
     * Set by fixLayoutSize and read by getChildInContact; it is 0 until a header has been
     * measured.
     */
    private int mStickyHeaderHeight;

    public NotRecoHeaderItemDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Nothing is pinned while the list top is still above the first header.
        int headerPosition = mListener.getHeaderPositionForItem(topChildPosition);
        if (!mListener.isHeader(headerPosition)) {
            return;
        }

        View currentHeader = getHeaderViewForItem(headerPosition, parent);
        if (currentHeader == null) {
            return;
        }
        fixLayoutSize(parent, currentHeader);

        // The row that reaches the pinned header's bottom edge decides the case: a header row
        // pushes the copy up, and any other row lets it stay.
        View childInContact = getChildInContact(parent, currentHeader.getBottom(), headerPosition);
        if (childInContact != null && mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact);
            return;
        }

        drawHeader(c, currentHeader);
    }

    private View getHeaderViewForItem(int headerPosition, RecyclerView parent) {
        int layoutResId = mListener.getHeaderLayout(headerPosition);
        // A layout id of -1 means nothing is drawn for this header.
        if (layoutResId == -1) {
            return null;
        }
        if (mHeaderView == null || mHeaderLayout != layoutResId) {
            mHeaderView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            mHeaderLayout = layoutResId;
        }
        // Binding runs on every frame, even when the view is reused, so the copy shows the current
        // header.
        mListener.bindHeaderData(mHeaderView, headerPosition);
        return mHeaderView;
    }

    private void drawHeader(Canvas c, View header) {
        header.draw(c);
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // Example: with the next header's top at 30 and a pinned height of 80, the copy is drawn
        // from y -50 to 30, so its bottom meets that top.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    /**
     * The list child that spans the given y, other than the pinned header's own row.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPos) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            int heightTolerance = 0;
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);

            // Another header row counts with the pinned header's height, so the push starts as
            // soon as the two touch.
            if (childPosition != currentHeaderPos && mListener.isHeader(childPosition)) {
                // Example: a pinned height of 80 and a header row of 60 give a tolerance of 20, so
                // that row's bottom is treated as 20 px lower.
                heightTolerance = mStickyHeaderHeight - child.getHeight();
            }

            int childBottomPosition;
            // The tolerance applies only to rows whose top is below the list top; a row already
            // crossing the top uses its real bottom.
            if (child.getTop() > 0) {
                childBottomPosition = child.getBottom() + heightTolerance;
            } else {
                childBottomPosition = child.getBottom();
            }

            // The first child, in child order, whose span covers contactPoint is returned; if none
            // does, the result is null.
            if (childBottomPosition > contactPoint) {
                if (child.getTop() <= contactPoint) {
                    childInContact = child;
                    break;
                }
            }
        }
        return childInContact;
    }

    /**
     * The pinned copy is not part of the list, so it is measured and laid out here at the list's
     * width.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {
        // The width is forced to the list's width, and the height is unconstrained so the header
        // takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        mStickyHeaderHeight = view.getMeasuredHeight();
        // Laid out at the origin, so getBottom() equals the measured height, and onDrawOver uses
        // that as the contact point.
        view.layout(0, 0, view.getMeasuredWidth(), mStickyHeaderHeight);
    }
}
