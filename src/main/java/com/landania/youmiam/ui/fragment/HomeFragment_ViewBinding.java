/*
 * Looks up the home tab strip and view pager in the fragment's inflated view and stores them in
 * HomeFragment's fields. unbind nulls those fields again, so the fragment keeps no views after its
 * view is gone, and a second unbind throws.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.tab.layout.SlidingTabLayout;

/**
 * Binds the home tab strip and the pager of the three home feeds.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold both views.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.SlidingTabLayout, "field 'mTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
  }
}
