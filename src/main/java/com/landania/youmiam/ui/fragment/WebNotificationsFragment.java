/*
 * Shows web notifications in a paged list and marks them all as read each time its view is
 * created. onCreate fixes the source and builds the adapter over the inherited mItems list.
 * onCreateView hides the home indicators, sends the mark-all-read request, and either shows items
 * already held or starts the first load. performLoading fetches one page and reports the list or
 * an error code back to the base class. initToolbar and onCreateOptionsMenu add the home menu's
 * create and shopping-list actions only when a toolbar exists.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.WebNotification.WebNotification;
import com.landania.youmiam.rest.model.GetWebNotificationsResponse;
import com.landania.youmiam.rest.model.GetWebNotificationsViewedResponse;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.adapter.WebNotificationAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.device.DeviceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebNotificationsFragment extends AbstractRecyclerViewFragment<WebNotification, WebNotificationAdapter> {

    /*--------------------------------------------------- CONSTRUCTOR -------------------------------------------------*/
    public static WebNotificationsFragment create() {
        // No arguments are needed, but an empty bundle is still set so getArguments is non-null.
        Bundle bundle = new Bundle();
        WebNotificationsFragment fragment = new WebNotificationsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /*------------------------------------------------------ LIFECYCLE ------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source is fixed rather than read from arguments, and swipe-to-refresh follows that
        // source's own setting.
        mSource = FeedUtils.Source.WEB_NOTIFICATIONS;
        mSwipeRefreshEnabled = mSource.isSwipeRefreshEnabled();

        // Text resource used by the base class when loading yields no notifications.
        mLoadingEmptyTextResId = R.string.webnotification_no_notif;
        // Created once per fragment instance over the same mItems list that loading fills, so a
        // rebuilt view reuses the adapter and its items.
        mAdapter = new WebNotificationAdapter(mItems);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_notifications, container, false);
        ButterKnife.bind(this, view);

        // Both home indicators are cleared as soon as this screen is built, before the server has
        // confirmed the read.
        HomeActivity.LocalBroadCastUtilsHome.hideNotificationRoundRed(getContext());
        HomeActivity.LocalBroadCastUtilsHome.hideNotificationNumber(getContext());

        mRootView.setBackgroundColor(getResources().getColor(android.R.color.white));
        mRecyclerView.setAdapter(mAdapter);

        // SERVICE : mark all notifications as read
        Application.getRestClient().getWebNotificationServiceImpl().markAllRead(new Callback<GetWebNotificationsViewedResponse>() {
            @Override
            public void onResponse(Call<GetWebNotificationsViewedResponse> call, Response<GetWebNotificationsViewedResponse> response) {
                // Responses arriving while isValid is false are ignored.
                if (!isValid()) {
                    return;
                }

                if (response.isSuccessful()) {
                    // The stored unseen count is reset only on a successful reply; a failed
                    // request leaves it unchanged.
                    Application.getSessionManager().setWebNotificationsUnseenCount(0);
                }
            }

            @Override
            public void onFailure(Call<GetWebNotificationsViewedResponse> call, Throwable t) {
                if (!isValid()) {
                    return;
                }
            }
        });

        // When the view is rebuilt with notifications already held, they are shown again instead
        // of being requested a second time.
        if ((mItems != null) && !(mItems.isEmpty())) {
            // Data exists, show it
            showList();
        } else {
            loadInitialPage();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void performLaunchScreenView() {
        // ANALYTICS
        AnalyticsUtils.getInstance().screen("Notifications");
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);

        if (mToolbar != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Handled items return true; any other id returns false so it can be handled
                    // elsewhere.
                    if (item.getItemId() == R.id.MenuActionAdd) {
                        ActivityUtils.showCreateRecipe(getActivity());
                        return true;
                    } else if (item.getItemId() == R.id.MenuActionShopList) {
                        ActivityUtils.showShopList(getActivity());
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mToolbar != null) {
            // The home menu is inflated only when this fragment has its own toolbar, matching the
            // listener set in initToolbar.
            inflater.inflate(R.menu.menu_home, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*------------------------------------------------------- DATA : LOADING ------------------------------------------*/
    @Override
    protected void performLoading() {
        String deviceSizeType = DeviceHelper.deviceSizeType(getContext());

        // Requests the page number the base class reports, 25 notifications at a time, along with
        // the device size type.
        Call<GetWebNotificationsResponse> call = Application.getRestClient().getWebNotificationService().findAll(getLogicalPageToLoad(), 25, deviceSizeType);
        call.enqueue(new Callback<GetWebNotificationsResponse>() {
            @Override
            public void onResponse(Call<GetWebNotificationsResponse> call, Response<GetWebNotificationsResponse> response) {
                if (response.isSuccessful()) {
                    // The body is read only for successful responses, and its notification list
                    // goes to the base class for display.
                    performAfterLoadingSuccess(response.body().getNotifications());
                } else {
                    // Non-success responses pass their HTTP status code on as the error.
                    performAfterLoadingError(response.code());
                }
            }

            @Override
            public void onFailure(Call<GetWebNotificationsResponse> call, Throwable t) {
                // A network or parsing failure is reported as code 0, which no HTTP status uses,
                // so the base class can tell it apart.
                performAfterLoadingError(0);
            }
        });
    }
}
