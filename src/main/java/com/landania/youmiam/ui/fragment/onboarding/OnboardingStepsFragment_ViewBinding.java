/*
 * Connects OnboardingStepsFragment to its inflated layout by filling the pager, the Next label and
 * the page indicator fields. Clicks on the label go to clickButtonNext through a debouncing
 * listener. unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.CustomPagerIndicator;

public class OnboardingStepsFragment_ViewBinding implements Unbinder {
    private OnboardingStepsFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View view7f0a0102;

    @UiThread
    public OnboardingStepsFragment_ViewBinding(final OnboardingStepsFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or its view has another type, so a layout
        // without these views fails at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.TextViewNext, "field 'mTextViewNext' and method 'clickButtonNext'");
        target.mTextViewNext = Utils.castView(view, R.id.TextViewNext, "field 'mTextViewNext'", TextView.class);
        view7f0a0102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButtonNext();
            }
        });
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", CustomPagerIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnboardingStepsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTextViewNext = null;
        target.mPagerIndicator = null;

        view7f0a0102.setOnClickListener(null);
        view7f0a0102 = null;
    }
}
