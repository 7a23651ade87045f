/*
 * Keeps a horizontal row of tabs in step with a ViewPager. setViewPager registers an internal page
 * listener and builds one tab per adapter page. That listener moves the strip's indicator, scrolls
 * the row so the current tab stays in view, marks the selected tab and forwards each event to the
 * optional outside listener. Tab taps go the other way, through TabClickListener to
 * setCurrentItem. SlidingTabStrip draws from its stored position and offset, so every change
 * reaches it through onViewPagerPageChanged, which invalidates.
 */
package com.landania.youmiam.ui.view.tab.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one tab per page with the page title, a coloured indicator under the
 * selected tab that follows the swipe, and a tap on a tab selects its page. Subclasses may build
 * their own tabs by overriding populateTabStrip.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Gap kept to the left of the tab being scrolled to; at density 2 it becomes 48 px in
     * mTitleOffset.
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    private int mTitleOffset;

    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;

    protected ViewPager mViewPager;
    protected SparseArray<String> mContentDescriptions = new SparseArray<>();
    /**
     * Optional outside listener; the internal pager listener forwards each event to it after doing
     * its own work.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    protected final SlidingTabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The strip fills the width; with few tabs there is nothing to scroll.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        // Converts dips to pixels with truncation: 24 at density 1.5 gives 36.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        // The strip is the only child, since HorizontalScrollView allows a single direct child,
        // and the tabs are added to the strip.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * The listener gets the pager's events through this layout, which listens to the pager itself.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Each tab is inflated from layoutResId; its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * Builds the tabs from the pager's adapter, so the adapter must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so switching pagers or passing null leaves no stale tabs.
        mTabStrip.removeAllViews();

        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    /**
     * Each tab is inflated from the custom tab view, so setCustomTabView must come first.
     */
    protected void populateTabStrip() {
        // The pager must already have an adapter, and the tab layout and text ids must be set.
        // Every page gets one tab, titled by getPageTitle.
        final PagerAdapter adapter = mViewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            TextView tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);

            // With even distribution each tab gets width 0 and weight 1, so 4 tabs on a 1080 px
            // strip take 270 px each. The cast holds because inflating with mTabStrip as the
            // parent gives LinearLayout params.
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);

            mTabStrip.addView(tabView);
            // Only the pager's current page starts selected; later changes are applied by
            // onPageSelected.
            if (i == mViewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            // Brings the pager's current tab into view each time the layout is attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Empty strips and out-of-range indexes return early, so a pager with more pages than tabs
        // cannot index past the strip.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // The target is the tab's left edge plus how far the swipe has moved across it. For a
            // tab at 300 px, 40% of the way across a 200 px tab gives 380, and subtracting a 48 px
            // offset gives 332.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at rest keeps its own left edge with nothing subtracted, since there
            // is no previous tab to show.
            if (tabIndex > 0 || positionOffset > 0) {
                // Keeps part of the previous tab in view.
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager, used by onPageSelected to tell a drag from a
         * jump.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // Turns the swipe fraction into pixels of the current tab: 0.5 across a 200 px tab
            // gives 100.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While a swipe is settling onPageScrolled moves the indicator; a jump (tab tap or
            // setCurrentItem without a drag) moves it here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Selected state is set on every tab, and cleared on all the others, whatever the
            // scroll state.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Selects the page of the tapped tab.
     */
    class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                // Tabs are matched by identity against the strip's children, so a tab's index is
                // its page.
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Row of tabs that draws a thin bottom border and the selection indicator under the selected
     * tab, blended towards the next one while the pager is between two pages.
     */
    static class SlidingTabStrip extends LinearLayout {

        private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
        private static final int DEFAULT_BOTTOM_BORDER_COLOR = 0x1A000000;
        private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
        private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

        private final int mBottomBorderThickness;
        private final Paint mBottomBorderPaint;

        private final int mSelectedIndicatorThickness;
        private final Paint mSelectedIndicatorPaint;

        /**
         * The tab the indicator starts from, together with the fraction from 0 to 1 of the way to
         * the next tab. Both are set only by onViewPagerPageChanged.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        private TabColorizer mCustomTabColorizer;

        SlidingTabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, so drawing must be enabled for the border
            // and indicator to appear.
            setWillNotDraw(false);

            final float density = getResources().getDisplayMetrics().density;

            mBottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
            mBottomBorderPaint = new Paint();
            mBottomBorderPaint.setColor(DEFAULT_BOTTOM_BORDER_COLOR);

            mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
            mSelectedIndicatorPaint = new Paint();
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            mCustomTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return mCustomTabColorizer != null ? mCustomTabColorizer.getIndicatorColor(position) : DEFAULT_SELECTED_INDICATOR_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();

            if (childCount > 0) {
                View selectedTitle = getChildAt(mSelectedPosition);
                if (selectedTitle != null) {
                    int left = selectedTitle.getLeft();
                    int right = selectedTitle.getRight();
                    int color = indicatorColor(mSelectedPosition);

                    // Blending needs a next tab, so the last tab with a positive offset draws the
                    // indicator in its own place and colour.
                    if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1)) {
                        int nextColor = indicatorColor(mSelectedPosition + 1);
                        if (color != nextColor) {
                            // The next tab's colour is weighted by the offset: at 0.25, the colour
                            // is a quarter of the way towards the next tab's colour.
                            color = blendColors(nextColor, color, mSelectionOffset);
                        }

                        View nextTitle = getChildAt(mSelectedPosition + 1);
                        // The edges are interpolated the same way: at offset 0.5, a tab from 0 to
                        // 200 and a next tab from 200 to 400 give an indicator from 100 to 300.
                        left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                        right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
                    }

                    mSelectedIndicatorPaint.setColor(color);
                    canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mSelectedIndicatorPaint);
                }
            }

            // The border is drawn last, across the full width, so it covers the bottom of the
            // indicator.
            canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);
        }

        /**
         * Mixes two colours: ratio 1 gives color1, 0 gives color2.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            // Each channel is mixed linearly and alpha is dropped, so the result is always opaque:
            // red 200 and red 100 at ratio 0.5 give 150.
            final float inverseRation = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
