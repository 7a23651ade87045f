/*
 * Builds a three-tab home screen: onCreate creates the social feed, recommended feed and playlists
 * pages into mFragments and a pager adapter over them, and onCreateView binds the layout, wires
 * the adapter to the ViewPager and sets up the sliding tabs. The adapter and the tab page listener
 * both index into mFragments, so tab position, title position and list position must stay aligned.
 * displayPopup reads the asset file SampleFeed.json, maps its "popup" object to a Popup and either
 * shows it as a dialog or, once state is saved, hands it to AbstractFragment.setPopup.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.ui.fragment.abs.AppBarDefaultFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.view.tab.layout.SlidingTabLayout;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.FeedUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends AppBarDefaultFragment {

    /**
     * Page fragments in tab order (0 social, 1 recommended, 2 playlists), filled once in onCreate
     * and read by both the adapter and the page listener.
     */
    private List<AbstractRecyclerViewFragment> mFragments = new ArrayList<>();

    private HomePagerAdapter mPagerAdapter;

    private User mUser;

    @BindView(R.id.SlidingTabLayout)
    protected SlidingTabLayout mTabs;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    /**
     * Attaches an empty argument Bundle, so getArguments() on the new instance returns a Bundle
     * rather than null.
     */
    public static HomeFragment create() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session user is read once here; the same object goes into the social and recommended
        // feed arguments, while the playlists page is built without a user.
        mUser = Application.getSessionManager().getUser();
        // Title order must match the order fragments are added below, because getPageTitle and
        // getItem share the same position index.
        final CharSequence l_titles[] = {getResources().getString(R.string.feed_home_name).toUpperCase(), getResources().getString(R.string.feed_recommended_name).toUpperCase(), getResources().getString(R.string.feed_playlist_name).toUpperCase()};
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        mPagerAdapter = new HomePagerAdapter(getChildFragmentManager(), l_titles);

        FeedObjectsFeedFragment socialFeedFragment = FeedObjectsFeedFragment.create(new BundleUtils.Builder(FeedUtils.Source.SOCIAL_FEED).user(mUser));
        mFragments.add(socialFeedFragment);
        FeedObjectsFeedFragment recoFeedFragment = FeedObjectsFeedFragment.create(new BundleUtils.Builder(FeedUtils.Source.RECOMMENDED_FEED).user(mUser));
        mFragments.add(recoFeedFragment);
        PlaylistsFragment playlistsFeedFragment = PlaylistsFragment.create(new BundleUtils.Builder(FeedUtils.Source.PLAYLISTS));
        mFragments.add(playlistsFeedFragment);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        mViewPager.setAdapter(mPagerAdapter);
        // Opens on index 1, the recommended feed, instead of the first tab.
        mViewPager.setCurrentItem(1);
        mTabs.setCustomTabView(R.layout.view_tabview_home, R.id.TabViewTextView);
        mTabs.setDistributeEvenly(true);
        mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(final int position) {
                return getResources().getColor(R.color.color_red);
            }
        });
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            // When a tab is selected, that page is marked visible and asked to load its first
            // page; the size check ignores any position past the three stored pages.
            @Override
            public void onPageSelected(final int position) {
                if (position < mFragments.size()) {
                    mFragments.get(position).setUserVisibleHint(true);
                    mFragments.get(position).loadInitialPage();

                }
            }
        });
        // Attached last, after the custom tab view, even distribution, colorizer and listener have
        // been configured.
        mTabs.setViewPager(mViewPager);

        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; this screen takes no back action of its own.
        return false;
    }

    private void showPopUp(Popup popup) {
        // After state is saved, showing a DialogFragment would commit a transaction and throw
        // IllegalStateException, so the popup is passed to AbstractFragment.setPopup instead.
        if (!isStateSaved()) {
            BundleUtils.Builder builder = new BundleUtils.Builder(mSource);
            builder.popup(popup);
            PopupNotificationFragment newFragment =
                    PopupNotificationFragment.create(builder);
            if (getActivity().getSupportFragmentManager() != null) {
                newFragment.show(getActivity().getSupportFragmentManager(), "popup");
            }
        } else {
            AbstractFragment.setPopup(popup);
        }
    }
    /**
     * Returns the whole asset as a UTF-8 string, or null if opening or reading fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getActivity().getAssets().open("SampleFeed.json");

            // available() is taken as the full file length, and the single read below relies on it
            // filling the buffer.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public void displayPopup() {
        try {
            // The "popup" object is converted back to text so Gson can map it to Popup; a missing
            // key or bad JSON raises JSONException, which is logged and no popup is shown.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            Popup pop = new Gson().fromJson(obj.getJSONObject("popup").toString(), Popup.class);

            showPopUp(pop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {

        private CharSequence m_titles[];

        public HomePagerAdapter(final FragmentManager fm, final CharSequence[] titles) {
            super(fm);
            m_titles = titles;
        }

        @Override
        public Fragment getItem(final int position) {
            // Hands out the fragments built in onCreate; positions past the list give null.
            if (position < mFragments.size()) {
                return mFragments.get(position);
            }
            return null;

        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Passes the stored list, the position and the fragment the base adapter attached or
            // restored to FragmentUtils.followAttachedPage, and returns its result.
            return FragmentUtils.followAttachedPage(mFragments, position, super.instantiateItem(container, position));
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the three titles and three fragments created in onCreate.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No bounds check: position must be 0 to 2, or the array access throws.
            return m_titles[position];
        }
    }

}
