/*
 * Connects OnboardingWelcomeFragment to its inflated layout by filling its title, message, Go
 * button and progress bar fields. A click on the button goes to clickButtonGo through a debouncing
 * listener, which drops rapid repeat clicks. unbind nulls the four fields and removes the
 * listener, and a second call throws.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class OnboardingWelcomeFragment_ViewBinding implements Unbinder {
    private OnboardingWelcomeFragment target;

    /**
     * Holds the button view so unbind can remove its click listener.
     */
    private View view7f0a0005;

    @UiThread
    public OnboardingWelcomeFragment_ViewBinding(final OnboardingWelcomeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has the wrong type, so layout
        // mismatches surface at bind time.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.TextViewMessage, "field 'mTextViewMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ButtonGo, "field 'mButtonGo' and method 'clickButtonGo'");
        target.mButtonGo = Utils.castView(view, R.id.ButtonGo, "field 'mButtonGo'", Button.class);
        view7f0a0005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButtonGo();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnboardingWelcomeFragment target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewTitle = null;
        target.mTextViewMessage = null;
        target.mButtonGo = null;
        target.mProgressBar = null;

        view7f0a0005.setOnClickListener(null);
        view7f0a0005 = null;
    }
}
