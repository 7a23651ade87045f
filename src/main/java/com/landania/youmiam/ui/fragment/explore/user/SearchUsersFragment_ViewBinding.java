/*
 * Binds the fragment's view fields and banner click handler by resource id, and clears them again
 * on unbind. The constructor looks up each required view in the source view, failing if one is
 * missing, and routes banner clicks through a debouncing listener to onClickFacebookBanner. unbind
 * can run only once: it nulls the target first, so a second call throws, then clears every bound
 * field and removes the click listener.
 */
package com.landania.youmiam.ui.fragment.explore.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class SearchUsersFragment_ViewBinding implements Unbinder {
    private SearchUsersFragment target;

    /**
     * Kept separately so unbind can still remove the click listener after the target's field has
     * been nulled.
     */
    private View facebookBannerView;

    @UiThread
    public SearchUsersFragment_ViewBinding(final SearchUsersFragment target, View source) {
        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.FacebookBanner, "field 'mFacebookBanner' and method 'onClickFacebookBanner'");
        target.mFacebookBanner = view;
        facebookBannerView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap triggers the banner action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFacebookBanner();
            }
        });
        target.mProgressBarFacebook = Utils.findRequiredViewAsType(source, R.id.ProgressBarFacebook, "field 'mProgressBarFacebook'", ProgressBar.class);
        target.mLinearLayoutFacebookContent = Utils.findRequiredView(source, R.id.LinearLayoutFacebookContent, "field 'mLinearLayoutFacebookContent'");
        target.mLinearLayoutFacebookNotConnected = Utils.findRequiredView(source, R.id.LinearLayoutFacebookNotConnected, "field 'mLinearLayoutFacebookNotConnected'");
        target.mLinearLayoutFacebookConnected = Utils.findRequiredView(source, R.id.LinearLayoutFacebookConnected, "field 'mLinearLayoutFacebookConnected'");
        target.mTextViewFacebookNbFriends = Utils.findRequiredViewAsType(source, R.id.TextViewFacebookNbFriends, "field 'mTextViewFacebookNbFriends'", TextView.class);
        target.mLayoutUsersFeedFragment = Utils.findRequiredView(source, R.id.LayoutUsersFeedFragment, "field 'mLayoutUsersFeedFragment'");
        target.mLayoutSearchRecentFragment = Utils.findRequiredView(source, R.id.LayoutExploreRecentFragment, "field 'mLayoutSearchRecentFragment'");
        target.mLayoutSearchResultUserFragment = Utils.findRequiredView(source, R.id.LayoutSearchResultUserFragment, "field 'mLayoutSearchResultUserFragment'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUsersFragment target = this.target;
        // Calling unbind a second time fails here, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBarLayout = null;
        target.mFacebookBanner = null;
        target.mProgressBarFacebook = null;
        target.mLinearLayoutFacebookContent = null;
        target.mLinearLayoutFacebookNotConnected = null;
        target.mLinearLayoutFacebookConnected = null;
        target.mTextViewFacebookNbFriends = null;
        target.mLayoutUsersFeedFragment = null;
        target.mLayoutSearchRecentFragment = null;
        target.mLayoutSearchResultUserFragment = null;

        // Removing the listener stops the view from holding a reference back to the fragment
        // through the click handler.
        facebookBannerView.setOnClickListener(null);
        facebookBannerView = null;
    }
}
