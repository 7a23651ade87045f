/*
 * A SlidingTabLayout whose strip is built from ProfileTabView instances supplied by the caller
 * rather than created per page. setTabs must run before the strip is populated, with one tab per
 * adapter page in page order, because populateTabStrip reads entry i for page i and adds it as is.
 */
package com.landania.youmiam.ui.view.tab.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.landania.youmiam.ui.view.tab.ProfileTabView;

import java.util.ArrayList;

public class ProfileSlidingTabLayout extends SlidingTabLayout {


    /**
     * Index i holds the tab for pager page i; null until setTabs runs.
     */
    private ArrayList<ProfileTabView> m_tabs;

    public ProfileSlidingTabLayout(Context context) {
        super(context);
    }

    public ProfileSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTabs( ArrayList<ProfileTabView> tabs){
        m_tabs = tabs;
    }

    @Override
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();

        // If the list holds fewer tabs than adapter.getCount(), get(i) throws
        // IndexOutOfBoundsException; tabs beyond that count are never added.
        for (int i = 0; i < adapter.getCount(); i++) {
            ProfileTabView tabView = m_tabs.get(i);
            tabView.setOnClickListener(tabClickListener);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);

            // With wrap-content width, weight 1 on every tab splits the strip's leftover width
            // evenly, e.g. three tabs each get a third of the spare space.
            params.weight = 1;
            tabView.setLayoutParams(params);

            // A description is applied only when one was stored for that page index; otherwise the
            // tab keeps whatever it had.
            String desc = mContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            mTabStrip.addView(tabView);
            // Only the tab matching the pager's current page starts selected, which drives the
            // color state list on its texts.
            if (i == mViewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }
}
