/*
 * Runs the signup tour, a five-page ViewPager of SignupTourPageFragment pages whose indicator
 * follows the selected page. Selecting the last page switches the session to demo mode, opens the
 * home screen and closes the tour. The Login and Register buttons open the login screen in sign-in
 * or sign-up mode. Every exit forwards the optional "deeplink" map from the launching intent.
 */
package com.landania.youmiam.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.fragment.SignupTourPageFragment;
import com.landania.youmiam.ui.view.CustomPagerIndicator;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

import java.util.HashMap;

public class SignupTourActivity extends AbstractActivity {

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;
    @BindView(R.id.pager_indicator)
    protected CustomPagerIndicator mPagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signuptour);

        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);

        mViewPager.setAdapter(new SignupTourPagerAdapter(getSupportFragmentManager()));
        // setOnPageChangeListener keeps a single listener, so a later call would replace this one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is updated before the possible exit below, so it reaches the last
                // dot too.
                mPagerIndicator.select(position);

                // Page indices run 0 to 4 because getCount returns 5, so 4 is the last page.
                // Swiping onto it leaves the tour in demo mode. If getCount changes, this number
                // must change with it.
                if (position == 4) {
                    Application.getSessionManager().setModeDemo(true);
                    ActivityUtils.showHome(SignupTourActivity.this, getDeeplink());
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen("Signup tour");
    }


    public class SignupTourPagerAdapter extends FragmentPagerAdapter {
        public SignupTourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the page's fragment is not already in
            // the manager, so each position builds its fragment once.
            return SignupTourPageFragment.create(position);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    @OnClick(R.id.Login)
    protected void loginClick() {
        // Passes false here and true in registerClick; that flag is the only difference between
        // the two buttons.
        ActivityUtils.showLogin(this, false, getDeeplink());
        finish();
    }

    @OnClick(R.id.Register)
    protected void registerClick() {
        ActivityUtils.showLogin(this, true, getDeeplink());
        finish();
    }

    /**
     * Returns null when there is no intent, no extras or no "deeplink" entry. The raw HashMap cast
     * throws if the extra holds another serializable type.
     */
    private HashMap getDeeplink() {
        HashMap deeplink = null;
        Intent currentIntent = getIntent();
        if (currentIntent != null && currentIntent.getExtras() != null
                && currentIntent.getExtras().get("deeplink") != null) {
            deeplink = (HashMap) currentIntent.getExtras()
                    .getSerializable("deeplink");
        }
        return deeplink;
    }
}
