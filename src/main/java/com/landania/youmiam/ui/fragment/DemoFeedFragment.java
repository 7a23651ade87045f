/*
 * Shows a demo feed screen: a header padded below the status bar with an animated uppercase title,
 * a child FeedObjectsFeedFragment with the DEMO source, and a subscribe button. The child is added
 * to the container view when the view is created and removed when the view is destroyed, so it
 * follows this fragment's view lifecycle. The subscribe click opens login and passes along any
 * deeplink map found in the hosting activity's intent.
 */
package com.landania.youmiam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;

import java.util.HashMap;

public class DemoFeedFragment extends AbstractAppBarFragment {

    @BindView(R.id.RelativeLayoutHeader) protected View mRelativeLayoutHeader;
    @BindView(R.id.Fragment) protected View mFragment;
    @BindView(R.id.TextViewTitleDemo) protected TextView mTextViewTitleDemo;

    private FeedObjectsFeedFragment mDemoFeedObjectsFeedFragment;

    /** Factory */
    public static DemoFeedFragment create() {
        Bundle bundle = new Bundle();
        DemoFeedFragment fragment = new DemoFeedFragment();
        fragment.setArguments(bundle);
        return (fragment);
    }

    /** LIFECYCLE */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child feed is created once, in onCreate, or taken from the restored state. The view
        // lifecycle adds and removes the same instance.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.Fragment);
        if (restored instanceof FeedObjectsFeedFragment) {
            mDemoFeedObjectsFeedFragment = (FeedObjectsFeedFragment) restored;
        } else {
            mDemoFeedObjectsFeedFragment = FeedObjectsFeedFragment.create(new BundleUtils.Builder(FeedUtils.Source.DEMO));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_demo_feed, container, false);
        ButterKnife.bind(this, rootView);

        // The top padding equals the status bar height, so the header content starts below the
        // bar.
        mRelativeLayoutHeader.setPadding(0, AndroidUtils.getStatusBarHeight(getContext()), 0, 0);
        mTextViewTitleDemo.setText(getResources().getString(R.string.signuptour_demo).toUpperCase());
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tween);
        mTextViewTitleDemo.startAnimation(myFadeInAnimation);

        // The isAdded check keeps the child from being added a second time when it is already
        // attached, for instance after it was restored from saved state.
        if (!mDemoFeedObjectsFeedFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mFragment.getId(), mDemoFeedObjectsFeedFragment);
            // commitAllowingStateLoss commits even after the state has been saved, where commit
            // would throw; the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the child here lets the next onCreateView add it again into the new container
        // view.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(mDemoFeedObjectsFeedFragment);
        transaction.commitAllowingStateLoss();
    }

    /** Click */
    @OnClick(R.id.FrameLayoutISubscribe)
    protected void clickISubscribe() {
        // The two true flags and the deeplink map are passed to ActivityUtils.showLogin as they
        // stand.
        ActivityUtils.showLogin(getActivity(), true, true, getDeeplink());
    }

    /**
     * Returns the serializable "deeplink" extra of the activity's intent as a raw map, or null
     * when the intent, its extras or that extra is missing.
     */
    private HashMap getDeeplink() {
        HashMap deeplink = null;
        Intent currentIntent = getActivity().getIntent();
        if (currentIntent != null && currentIntent.getExtras() != null && currentIntent.getExtras().get("deeplink") != null) {
            deeplink = (HashMap) currentIntent.getExtras().getSerializable("deeplink");
        }
        return deeplink;
    }

}
