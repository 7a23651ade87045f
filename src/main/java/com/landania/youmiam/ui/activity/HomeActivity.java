/*
 * Hosts the main screen: a bottom tab bar whose tabs each own a ContainerFragment, kept in the
 * fragment manager under a tag equal to the tab's number, plus a Deliverables container that only
 * a broadcast selects. Switching tabs detaches the shown container, greys and shrinks the old tab
 * icon, highlights the new one, then either adds a new container or reattaches and refreshes the
 * existing one. mSelectedTabbar is the shared state that every helper reads to find the current
 * container. Other screens drive this activity through two local broadcast receivers and an Otto
 * bus listener, all registered in onCreate and unregistered in onDestroy; the static
 * LocalBroadCastUtilsHome methods send those broadcasts. On a fresh start the screen opens the
 * home tab, the demo feed, or the tab a deeplink map in the intent extras chooses, and that
 * deeplink's action then runs in a posted task.
 */
package com.landania.youmiam.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.api.api_21.SupportAPI21;
import com.landania.youmiam.bus.ShowNewNotebookEvent;
import com.landania.youmiam.bus.ShowNotebooksPopupEvent;
import com.landania.youmiam.bus.ShowShopListPopupEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.AppInvite.AppInviteShareFragment;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.dialog_fragment.NewPlaylistPopupFragment;
import com.landania.youmiam.ui.dialog_fragment.PlaylistsPopupFragment;
import com.landania.youmiam.ui.fragment.DemoFeedFragment;
import com.landania.youmiam.ui.fragment.HomeFragment;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.WebNotificationsFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.ui.fragment.youmiamator.YoumiamatorMenuFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;
import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.HashMap;

public class HomeActivity extends AbstractActivity {

    /**
     * Only message code the handler acts on: showNotificationNumber sends it delayed, and both
     * show and hide remove it first, so at most one hide is ever pending.
     */
    private static final int MESSAGE_HIDE_NOTIFICATION_NUMBER = 0;
    /**
     * Tab numbers held in mSelectedTabbar. String.valueOf of each, for example "0" for home, is
     * also the tag its container is added under, which is how onCreate finds the restored
     * containers after a recreation.
     */
    protected static final int TABBAR_HOME = 0, TABBAR_SEARCH = 1, TABBAR_YOUMIAMATOR = 2, TABBAR_NOTIFICATIONS = 3, TABBAR_PROFIL = 4;
    /**
     * Deliverables has no tab bar button: deselectCurrentTabbar and updateTabbar change no view
     * for this value. In this class it is selected only through the CLICK_TABBAR_DELIVERABLES
     * broadcast.
     */
    protected static final int TABBAR_DELIVERABLES = 5;
    /**
     * Bundle key under which onSaveInstanceState stores mSelectedTabbar, for onCreate to read
     * back.
     */
    private static final String KEY_SELECTED_TABBAR = "selectedTabbar";

    /**
     * Parent view whose id every container is added into. All tab containers share it, and only
     * the attached one has a view in it.
     */
    @BindView(R.id.Fragment)
    protected LinearLayout mLinearLayoutFragment;

    /**
     * Tab icons drawn as text: red color plus a larger scale mark the selected tab, grey color and
     * scale 1.0 the others.
     */
    @BindView(R.id.TextViewTabbarHomeImage)
    protected TextView mTextViewTabbarHomeImage;

    @BindView(R.id.TextViewTabbarSearchImage)
    protected TextView mTextViewTabbarSearchImage;

    @BindView(R.id.TextViewTabbarYoumiamatorImage)
    protected TextView mTextViewTabbarYoumiamatorImage;

    @BindView(R.id.TextViewTabbarNotificationsImage)
    protected TextView mTextViewTabbarNotificationsImage;

    @BindView(R.id.TextViewTabbarProfilImage)
    protected TextView mTextViewTabbarProfilImage;

    /**
     * Profile picture inside the profile tab. updateTabbar loads it outside demo mode and scales
     * it together with the profile text icon.
     */
    @BindView(R.id.ImageViewTabbarProfil)
    protected ImageView mImageViewTabbarProfil;

    @BindView(R.id.ViewNotificationRoundRed)
    protected View mViewNotificationRoundRed;

    /**
     * Badge that shows the unseen notifications count. showNotificationNumber shows it, and it
     * hides again after 10 seconds or on a hide broadcast.
     */
    @BindView(R.id.LayoutNotificationsCount)
    protected View mLayoutNotificationsCount;

    @BindView(R.id.TextViewNotificationsCount)
    protected TextView mTextViewNotificationsCount;

    /**
     * Two separate views: mTabbar is the one the SHOW_TABBAR and HIDE_TABBAR broadcasts toggle,
     * while mViewTabbar below is the one onCreate hides in demo mode.
     */
    @BindView(R.id.Tabbar)
    protected View mTabbar;


    @BindView(R.id.LinearLayoutTabbar)
    protected View mViewTabbar;


    /**
     * Facebook callback manager created in onCreate. onActivityResult hands it every result, which
     * is how the Facebook SDK receives answers for flows started from this screen.
     */
    private CallbackManager callbackManager;

    /**
     * One container per tab. Each is created on the first selection of its tab, or found by tag
     * after a recreation, and is then kept and only detached while not shown; null means it does
     * not exist yet.
     */
    private ContainerFragment mContainerHome;

    private ContainerFragment mContainerSearch;

    private ContainerFragment mContainerProfil;

    private ContainerFragment mContainerNotifications;

    private ContainerFragment mContainerYoumiamator;

    private ContainerFragment mContainerDelivery;

    protected BusEventListener mBusEventListener = new BusEventListener();

    /**
     * Currently shown tab, one of the TABBAR_ values, or -1 before any tab is chosen. With -1,
     * getCurrentContainerFragment returns null and deselectCurrentTabbar changes nothing.
     */
    private int mSelectedTabbar = -1;

    /**
     * Handler used only to hide the notification count badge after a delay. onCreate creates it
     * before its own first call to showNotificationNumber, which uses it.
     */
    private Handler mHandler;


    /*------------------------------------------------------------------------------*/
    /*                                                                              */
    /*  CICLO DE VIDA                                                               */
    /*                                                                              */
    /*------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: with a saved state it also restores the fragments, and
        // the tag lookups below depend on that.
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_home);

        //Creamos el callback manager para facebook.
        callbackManager = CallbackManager.Factory.create();

        // "Bus Subscribe"
        BusUtils.getInstance().register(mBusEventListener);
        //Creamos los filtros de broadcast receiver.
        IntentFilter l_filter = new IntentFilter("broadcast.receiver.action.push.fragment");
        // First receiver, for requests from other screens: push a fragment onto the current tab,
        // open an activity, or show a dialog. mLocalBroadcastReceiverUtils ignores any such intent
        // that has no extras.
        l_filter.addAction("broadcast.receiver.action.push.activity");
        l_filter.addAction("broadcast.receiver.action.show.dialog");

        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiverUtils, l_filter);

        // Second receiver, for tab bar control: show or hide the bar, select a tab, and show or
        // hide the notification dot and count. These intents carry only an action.
        l_filter = new IntentFilter(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_SHOW_TABBAR);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_HIDE_TABBAR);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_HOME);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_DELIVERABLES);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_EXPLORE);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_YOUMIAMATOR);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_NOTIFICATIONS);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_PROFIL);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_ROUND_RED);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_ROUND_RED);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_NUMBER);
        l_filter.addAction(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_NUMBER);

        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadCastReceiverHome, l_filter);

        // Set Statusbar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            SupportAPI21.setStatusBarColor(getWindow(), getResources().getColor(R.color.color_red));


        // Binding comes before any view is used. The demo branch, showNotificationNumber and the
        // tab clicks below all use bound views.
        ButterKnife.bind(this);
        // A screen the system recreates (rotation, process restore) gets back the tab containers
        // that it restored, on the tab that was shown; only a new screen opens its first tab.
        if (savedInstanceState != null) {
            FragmentManager l_manager = getSupportFragmentManager();
            mContainerHome = (ContainerFragment) l_manager.findFragmentByTag(String.valueOf(TABBAR_HOME));
            mContainerSearch = (ContainerFragment) l_manager.findFragmentByTag(String.valueOf(TABBAR_SEARCH));
            mContainerYoumiamator = (ContainerFragment) l_manager.findFragmentByTag(String.valueOf(TABBAR_YOUMIAMATOR));
            mContainerNotifications = (ContainerFragment) l_manager.findFragmentByTag(String.valueOf(TABBAR_NOTIFICATIONS));
            mContainerProfil = (ContainerFragment) l_manager.findFragmentByTag(String.valueOf(TABBAR_PROFIL));
            mContainerDelivery = (ContainerFragment) l_manager.findFragmentByTag(String.valueOf(TABBAR_DELIVERABLES));
            // A missing key gives -1, leaving no tab selected. onResume's updateTabbar then
            // highlights the restored tab, since no click has set its colors.
            mSelectedTabbar = savedInstanceState.getInt(KEY_SELECTED_TABBAR, -1);
        }
        // The handler is built on the thread that runs onCreate, the main thread, so the delayed
        // hide runs where views may be changed. Returning false lets the Handler go on to its own
        // handleMessage, which is empty.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MESSAGE_HIDE_NOTIFICATION_NUMBER) {
                        hideNotificationNumber();
                    }
                }
                return false;
            }
        });

        //MODE DEMO
        if (Application.getSessionManager().isModeDemo()) {
            //on masque la tabbar
            if (mViewTabbar != null) {
                // In demo mode the tab bar is hidden. On a recreation the demo container is not
                // added again, because the restored one was already found by tag above.
                mViewTabbar.setVisibility(View.GONE);
            }

            //on ajoute le container demo feed
            if (savedInstanceState == null)
                showDemoFeed();
        } else {
            //si ce n'est pas le mode demo on affiche la tabbar
            if (mViewTabbar != null) {
                mViewTabbar.setVisibility(View.VISIBLE);
            }
            // The unseen count may have come (login, open/app) before this screen listened for it
            showNotificationNumber();
            // The red dot is shown too when the count is positive. The count badge hides itself
            // after 10 seconds, while the dot stays until a hide broadcast.
            if (Application.getSessionManager().getWebNotificationsUnseenCount() > 0) {
                showNotificationRound();
            }
            //application mode normal

            // if launch from deeplink url
            if (savedInstanceState == null && getDeeplink() != null) {
                // A fresh launch with a deeplink lets navigateWithDeeplink pick the tab instead of
                // home. A recreation skips both branches, because the restored containers and
                // mSelectedTabbar are already in place. The rate, like and confirm mail dialogs
                // are tried only on a fresh launch without a deeplink; each next one is tried only
                // when the previous launch call returns false.
                navigateWithDeeplink(getDeeplink());
            } else if (savedInstanceState == null) {
                // Default initial container fragment
                clickTabbarHome();

                // Check if we must show Rate Us Dialog
                if (!DialogUtils.launchRateUsDialog(this)) {
                    // If not show Rate Us dialog, check if we have to show Do you like us (fb) Dialog
                    if (!DialogUtils.launchDoYouLikeUsDialog(this, true)) {
                        // Check if User must confirm email
                        DialogUtils.launchConfirmMailDialog(this, Application.getSessionManager().getUser());
                    }
                }
            }
        }

    }


    /**
     * Only the selected tab is saved here; the fragment manager saves the containers themselves
     * under their tags.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_TABBAR, mSelectedTabbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the selected tab's color and scale again and reloads the profile picture each
        // time the screen comes back. This matters after a restore, where mSelectedTabbar came
        // from the saved state but no click set the colors.
        updateTabbar();
    }


    @Override
    protected void onDestroy() {
        // Undoes the three registrations made in onCreate. Without this, the bus and
        // LocalBroadcastManager would keep references to the destroyed activity and keep calling
        // it.
        super.onDestroy();

        // "Bus Unsubscribe"
        BusUtils.getInstance().unregister(mBusEventListener);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiverUtils);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadCastReceiverHome);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, goes first to the shown tab's container, if
        // there is one, and then to the Facebook callback manager.
        if (getCurrentContainerFragment() != null)
            getCurrentContainerFragment().onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);


    }


    /*------------------------------------------------------------------------------*/
    /*                                                                              */
    /*  MENU                                                                        */
    /*                                                                              */
    /*------------------------------------------------------------------------------*/
    private void deselectCurrentTabbar() {
        // Must run while mSelectedTabbar still holds the old tab. It greys that tab's icon and
        // animates it back to scale 1.0 over 300 ms; the profile tab resets both its text icon and
        // its picture. For -1 or TABBAR_DELIVERABLES no branch matches and nothing changes.
        if (mSelectedTabbar == TABBAR_HOME) {
            mTextViewTabbarHomeImage.setTextColor(getResources().getColor(R.color.color_grey));
            animateDefaultItemTabbar(mTextViewTabbarHomeImage);
        } else if (mSelectedTabbar == TABBAR_SEARCH) {
            mTextViewTabbarSearchImage.setTextColor(getResources().getColor(R.color.color_grey));
            animateDefaultItemTabbar(mTextViewTabbarSearchImage);
        } else if (mSelectedTabbar == TABBAR_YOUMIAMATOR) {
            mTextViewTabbarYoumiamatorImage.setTextColor(getResources().getColor(R.color.color_grey));
            animateDefaultItemTabbar(mTextViewTabbarYoumiamatorImage);

        } else if (mSelectedTabbar == TABBAR_NOTIFICATIONS) {
            mTextViewTabbarNotificationsImage.setTextColor(getResources().getColor(R.color.color_grey));
            animateDefaultItemTabbar(mTextViewTabbarNotificationsImage);
        } else if (mSelectedTabbar == TABBAR_PROFIL) {
            mTextViewTabbarProfilImage.setTextColor(getResources().getColor(R.color.color_grey));
            animateDefaultItemTabbar(mTextViewTabbarProfilImage);
            animateDefaultItemTabbar(mImageViewTabbarProfil);

        }
    }

    /**
     * Counterpart of deselectCurrentTabbar for the new tab: red text and a grow animation to 1.25,
     * or 1.225 for the profile text and 1.265 for the profile picture. Outside demo mode the
     * picture is requested again on every call, so on each tab switch and each onResume.
     */
    private void updateTabbar() {
        if (!Application.getSessionManager().isModeDemo()) {
            PictureUtils.loadUserPictureUrl(getApplicationContext(), mImageViewTabbarProfil,
                    Application.getSessionManager().getUser(), true);
        }
        if (mSelectedTabbar == TABBAR_HOME) {
            mTextViewTabbarHomeImage.setTextColor(getResources().getColor(R.color.color_red));
            animateGrowItemTabbar(mTextViewTabbarHomeImage);
        } else if (mSelectedTabbar == TABBAR_SEARCH) {
            mTextViewTabbarSearchImage.setTextColor(getResources().getColor(R.color.color_red));
            animateGrowItemTabbar(mTextViewTabbarSearchImage);

        } else if (mSelectedTabbar == TABBAR_YOUMIAMATOR) {
            mTextViewTabbarYoumiamatorImage.setTextColor(getResources().getColor(R.color.color_red));
            animateGrowItemTabbar(mTextViewTabbarYoumiamatorImage);

        } else if (mSelectedTabbar == TABBAR_NOTIFICATIONS) {
            mTextViewTabbarNotificationsImage.setTextColor(getResources().getColor(R.color.color_red));
            animateGrowItemTabbar(mTextViewTabbarNotificationsImage);

        } else if (mSelectedTabbar == TABBAR_PROFIL) {
            mTextViewTabbarProfilImage.setTextColor(getResources().getColor(R.color.color_red));
            animateGrowItemTabbar(mTextViewTabbarProfilImage, 1.225f);
            animateGrowItemTabbar(mImageViewTabbarProfil, 1.265f);
        }
    }

    /**
     * ViewPropertyAnimator replaces a running scale animation on the same view instead of stacking
     * it, so quick tab changes end at the last requested scale; 1.0 is the resting size.
     */
    private void animateDefaultItemTabbar(View pView) {
        pView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
    }

    /**
     * Default grow factor 1.25, so the icon ends 25% larger than at rest.
     */
    private void animateGrowItemTabbar(View pView) {
        animateGrowItemTabbar(pView, 1.25f);
    }

    private void animateGrowItemTabbar(View pView, float pMaxGrow) {
        pView.animate().scaleX(pMaxGrow).scaleY(pMaxGrow).setDuration(300).start();
    }


    /*------------------------------------------------------------------------------*/
    /*                                                                              */
    /*  FRAGMENT                                                                    */
    /*                                                                              */
    /*------------------------------------------------------------------------------*/

    private ContainerFragment getCurrentContainerFragment() {
        // Maps mSelectedTabbar to its container field. Returns null for -1, for any value not
        // listed, or for a tab whose container has not been created yet.
        ContainerFragment l_result = null;
        if (mSelectedTabbar == TABBAR_HOME) {
            l_result = mContainerHome;
        } else if (mSelectedTabbar == TABBAR_SEARCH) {
            l_result = mContainerSearch;
        } else if (mSelectedTabbar == TABBAR_YOUMIAMATOR) {
            l_result = mContainerYoumiamator;
        } else if (mSelectedTabbar == TABBAR_NOTIFICATIONS) {
            l_result = mContainerNotifications;
        } else if (mSelectedTabbar == TABBAR_PROFIL) {
            l_result = mContainerProfil;
        }
        else if (mSelectedTabbar == TABBAR_DELIVERABLES) {
            l_result = mContainerDelivery;
        }
        return l_result;
    }

    /**
     * Detach (hide) the current Fragment
     */
    private void hideCurrentFragment() {
        // Detach, not remove: the container stays in the fragment manager with its child fragments
        // and state, and only its view is torn down, so a later attach brings back the same
        // screens. commitAllowingStateLoss lets this run even after onSaveInstanceState, for
        // example from a broadcast received while the screen is stopped, at the cost that the
        // change may not survive a restore.
        ContainerFragment l_currentFragment = getCurrentContainerFragment();
        if (l_currentFragment != null) {
            FragmentManager l_manager = getSupportFragmentManager();
            FragmentTransaction l_transaction = l_manager.beginTransaction();
            l_transaction.detach(l_currentFragment);
            l_transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Callback click tabbar deliverables
     */
    protected void clickTabbarDeliverables() {
        //Ocultamos el que está en pantalla
        hideCurrentFragment();

        //Reseteamos y actualizamos el botón del Tabbar
        deselectCurrentTabbar();
        // Order matters: hideCurrentFragment and deselectCurrentTabbar read the old
        // mSelectedTabbar, so it is assigned only after them. An existing Deliverables container
        // is reattached without refresh.
        mSelectedTabbar = TABBAR_DELIVERABLES;
        updateTabbar();

        //si no existe el container lo creamos
        if (mContainerDelivery == null) {
            // The deliverables feed is built for the session user with source DELIVERABLES_FEED
            // and becomes the container's first screen.
            FeedObjectsFeedFragment deliverablesFragment = FeedObjectsFeedFragment.create(new BundleUtils.Builder(FeedUtils.Source.DELIVERABLES_FEED)
                    .user(Application.getSessionManager().getUser()));
            mContainerDelivery = new ContainerFragment();
            mContainerDelivery.setInitialFragment(deliverablesFragment);
            // Each container created in this class gets a null back-change listener.
            mContainerDelivery.setOnBackChangeListener(null);

            FragmentManager l_manager = getSupportFragmentManager();
            FragmentTransaction l_transaction = l_manager.beginTransaction();
            // Tag "5" lets onCreate find this container again after a recreation.
            l_transaction.add(mLinearLayoutFragment.getId(), mContainerDelivery, String.valueOf(TABBAR_DELIVERABLES));
            l_transaction.commitAllowingStateLoss();
        }
        //En el caso contrario mostramos el container existente
        else {
            FragmentManager l_manager = getSupportFragmentManager();
            FragmentTransaction l_transaction = l_manager.beginTransaction();
            l_transaction.attach(mContainerDelivery);
            l_transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Bound by ButterKnife to the home tab, and also called from onCreate, the CLICK_TABBAR_HOME
     * broadcast and navigateWithDeeplink. Tapping the tab that is already selected calls its
     * container's onBackPressed instead of switching; otherwise the old tab is detached and this
     * one is added or reattached.
     */
    @OnClick(R.id.RelativeLayoutTabbarHome)
    protected void clickTabbarHome() {

        //Si la pestaña ya está seleccionada, volvemos atrás en su container
        if (mSelectedTabbar == TABBAR_HOME) {
            if (mContainerHome != null)
                mContainerHome.onBackPressed();
        } else {
            //Ocultamos el que está en pantalla
            hideCurrentFragment();

            //Reseteamos y actualizamos el botón del Tabbar
            deselectCurrentTabbar();
            mSelectedTabbar = TABBAR_HOME;
            updateTabbar();

            //Si no existe el container lo creamos
            if (mContainerHome == null) {

                mContainerHome = new ContainerFragment();
                // HomeFragment is the first screen. The container goes under tag "0", the same tag
                // showDemoFeed uses for the demo home container.
                mContainerHome.setInitialFragment(HomeFragment.create());

                // Reseteamos el controller
                mContainerHome.setOnBackChangeListener(null);

                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.add(mLinearLayoutFragment.getId(), mContainerHome, String.valueOf(TABBAR_HOME));
                l_transaction.commitAllowingStateLoss();
            }
            //En el caso contrario mostramos el container existente
            // y refrescamos su contenido
            else {
                // Before the reattach, the flag is set on whichever sub-fragment the container
                // currently shows; nothing in this class clears it.
                AbstractFragment l_currentSubFragment = mContainerHome.getCurrentFragment();
                if (l_currentSubFragment != null)
                    l_currentSubFragment.mIsDisableAnimationEnabled = true;


                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.attach(mContainerHome);
                l_transaction.commitAllowingStateLoss();

                // The attach is committed asynchronously, so refresh is called before the
                // container's view has been rebuilt.
                mContainerHome.refresh();
            }
        }

        // If onboarding have to be displayed
        if (getDeeplink() == null)
            ActivityUtils.showOnboardingIfNeeded(this);
    }

    /**
     * Same flow as clickTabbarHome, with ExploreFragment under tag "1". Here the onboarding check
     * runs even when the activity was opened from a deeplink.
     */
    @OnClick(R.id.RelativeLayoutTabbarSearch)
    protected void clickTabbarExplore() {
        if (mSelectedTabbar == TABBAR_SEARCH) {
            if (mContainerSearch != null)
                mContainerSearch.onBackPressed();
        } else {
            //Ocultamos el que está en pantalla
            hideCurrentFragment();

            //Reseteamos y actualizamos el botón del Tabbar
            deselectCurrentTabbar();
            mSelectedTabbar = TABBAR_SEARCH;
            updateTabbar();

            //Si no existe el container lo creamos
            if (mContainerSearch == null) {
                mContainerSearch = new ContainerFragment();
                mContainerSearch.setInitialFragment(ExploreFragment.create());

                // Reseteamos el controller
                mContainerSearch.setOnBackChangeListener(null);

                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.add(mLinearLayoutFragment.getId(), mContainerSearch, String.valueOf(TABBAR_SEARCH));
                l_transaction.commitAllowingStateLoss();
            }
            //En el caso contrario mostramos el container existente
            // y refrescamos su contenido
            else {
                AbstractFragment l_currentSubFragment = mContainerSearch.getCurrentFragment();
                if (l_currentSubFragment != null)
                    l_currentSubFragment.mIsDisableAnimationEnabled = true;


                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.attach(mContainerSearch);
                l_transaction.commitAllowingStateLoss();

                mContainerSearch.refresh();
            }
        }

        ActivityUtils.showOnboardingIfNeeded(this);
    }


    /**
     * Callback click tabbar Youmiamator
     */
    @OnClick(R.id.RelativeLayoutTabbarYoumiamator)
    protected void clickTabbarYoumiamator() {
        // Same flow as clickTabbarHome, with YoumiamatorMenuFragment under tag "2"; the onboarding
        // check runs on every call.
        if (mSelectedTabbar == TABBAR_YOUMIAMATOR) {
            if (mContainerYoumiamator != null) {
                mContainerYoumiamator.onBackPressed();
            }
        }
        else {
            //Ocultamos el que está en pantalla
            hideCurrentFragment();

            //Reseteamos y actualizamos el botón del Tabbar
            deselectCurrentTabbar();
            mSelectedTabbar = TABBAR_YOUMIAMATOR;
            updateTabbar();

            //Si no existe el container lo creamos
            if (mContainerYoumiamator == null) {
                mContainerYoumiamator = new ContainerFragment();
                mContainerYoumiamator.setInitialFragment(YoumiamatorMenuFragment.create());

                // Reseteamos el controller
                mContainerYoumiamator.setOnBackChangeListener(null);

                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.add(mLinearLayoutFragment.getId(), mContainerYoumiamator, String.valueOf(TABBAR_YOUMIAMATOR));
                l_transaction.commitAllowingStateLoss();
            }
            //En el caso contrario mostramos el container existente
            // y refrescamos su contenido
            else {
                AbstractFragment l_currentSubFragment = mContainerYoumiamator.getCurrentFragment();
                if (l_currentSubFragment != null)
                    l_currentSubFragment.mIsDisableAnimationEnabled = true;


                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.attach(mContainerYoumiamator);
                l_transaction.commitAllowingStateLoss();

                mContainerYoumiamator.refresh();
            }
        }
        ActivityUtils.showOnboardingIfNeeded(this);
    }

    @OnClick(R.id.RelativeLayoutTabbarNotifications)
    protected void clickTabbarNotifications() {
        // Same flow, with WebNotificationsFragment under tag "3". Selecting this tab does not hide
        // the red dot or the count badge; those change only through broadcasts, the 10-second
        // timer and onCreate.
        if (mSelectedTabbar == TABBAR_NOTIFICATIONS) {
            if (mContainerNotifications != null)
                mContainerNotifications.onBackPressed();
        } else {
            //Ocultamos el que está en pantalla
            hideCurrentFragment();

            //Reseteamos y actualizamos el botón del Tabbar
            deselectCurrentTabbar();
            mSelectedTabbar = TABBAR_NOTIFICATIONS;
            updateTabbar();

            //si no existe el container lo creamos
            if (mContainerNotifications == null) {
                mContainerNotifications = new ContainerFragment();
                mContainerNotifications.setInitialFragment(WebNotificationsFragment.create());

                // Reseteamos el controller
                mContainerNotifications.setOnBackChangeListener(null);

                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.add(mLinearLayoutFragment.getId(), mContainerNotifications, String.valueOf(TABBAR_NOTIFICATIONS));
                l_transaction.commitAllowingStateLoss();
            }
            //En el caso contrario mostramos el container existente
            // y refrescamos su contenido
            else {
                AbstractFragment l_currentSubFragment = mContainerNotifications.getCurrentFragment();
                if (l_currentSubFragment != null)
                    l_currentSubFragment.mIsDisableAnimationEnabled = true;


                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.attach(mContainerNotifications);
                l_transaction.commitAllowingStateLoss();

                mContainerNotifications.refresh();
            }
        }

        ActivityUtils.showOnboardingIfNeeded(this);
    }

    @OnClick(R.id.RelativeLayoutTabbarProfil)
    protected void clickTabbarProfil() {
        // Same flow, with the profile container under tag "4". The profile is built for the
        // session user read at the first selection of this tab.
        if (mSelectedTabbar == TABBAR_PROFIL) {
            if (mContainerProfil != null)
                mContainerProfil.onBackPressed();
        } else {
            //Ocultamos el que está en pantalla
            hideCurrentFragment();

            //Reseteamos y actualizamos el botón del Tabbar
            deselectCurrentTabbar();
            mSelectedTabbar = TABBAR_PROFIL;
            updateTabbar();

            // Si no existe el container lo creamos
            if (mContainerProfil == null) {
                User user = Application.getSessionManager().getUser();
                // The source is null: this builder carries only the user.
                BundleUtils.Builder builder = new BundleUtils.Builder(null).user(user);

                ProfileFragment l_fragment = ProfileFragment.create(builder);
                mContainerProfil = new ContainerFragment();
                mContainerProfil.setInitialFragment(l_fragment);

                // Reseteamos el controller
                mContainerProfil.setOnBackChangeListener(null);

                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.add(mLinearLayoutFragment.getId(), mContainerProfil, String.valueOf(TABBAR_PROFIL));
                l_transaction.commitAllowingStateLoss();
            }
            //En el caso contrario mostramos el container existente
            // y refrescamos su contenido
            else {
                AbstractFragment l_currentSubFragment = mContainerProfil.getCurrentFragment();
                if (l_currentSubFragment != null)
                    l_currentSubFragment.mIsDisableAnimationEnabled = true;

                FragmentManager l_manager = getSupportFragmentManager();
                FragmentTransaction l_transaction = l_manager.beginTransaction();
                l_transaction.attach(mContainerProfil);
                l_transaction.commitAllowingStateLoss();

                mContainerProfil.refresh();
            }
        }

        ActivityUtils.showOnboardingIfNeeded(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated Back press goes to the selected tab's container; repeats from
        // a held key and all other keys go straight to the superclass. If the container returns
        // false, meaning it did not consume Back, the superclass handles Back as usual.
        boolean l_backConsumed = false;

        //Detectamos si se toca la tecla Back sin repetición
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            //El container de la pestaña seleccionada intenta consumir el back
            if (mSelectedTabbar == TABBAR_HOME &&
                    mContainerHome != null) {
                l_backConsumed = mContainerHome.onBackPressed();
            } else if (mSelectedTabbar == TABBAR_SEARCH &&
                    mContainerSearch != null) {
                l_backConsumed = mContainerSearch.onBackPressed();

            } else if (mSelectedTabbar == TABBAR_YOUMIAMATOR &&
                    mContainerYoumiamator != null) {
                l_backConsumed = mContainerYoumiamator.onBackPressed();

            } else if (mSelectedTabbar == TABBAR_NOTIFICATIONS &&
                    mContainerNotifications != null) {
                l_backConsumed = mContainerNotifications.onBackPressed();

            } else if (mSelectedTabbar == TABBAR_PROFIL &&
                    mContainerProfil != null) {
                l_backConsumed = mContainerProfil.onBackPressed();

            }

            if (!l_backConsumed) {

                // Si el back no fue consumido por el container Fragment,
                // llamamos al super.onKeyDown,
                // de otro modo retornamos verdadero, porque significa que el
                // back sí fue consumido

                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /*------------------------------------------------------------------------------*/
    /*                                                                              */
    /*  DEMO                                                                        */
    /*                                                                              */
    /*------------------------------------------------------------------------------*/


    /**
     * Mostramos el feed demo
     */
    private void showDemoFeed() {
        // Selects the home tab and adds a home container whose first screen is DemoFeedFragment,
        // under the same tag "0" as the normal home container. updateTabbar is not called here;
        // onResume applies the highlight.
        mSelectedTabbar = TABBAR_HOME;
        mContainerHome = new ContainerFragment();
        mContainerHome.setInitialFragment(DemoFeedFragment.create());

        // Reseteamos el controller
        mContainerHome.setOnBackChangeListener(null);

        FragmentManager l_manager = getSupportFragmentManager();
        FragmentTransaction l_transaction = l_manager.beginTransaction();
        l_transaction.add(mLinearLayoutFragment.getId(), mContainerHome, String.valueOf(TABBAR_HOME));
        l_transaction.commitAllowingStateLoss();
    }


    /*------------------------------------------------------------------------------*/
    /*                                                                              */
    /*  EVENTS                                                                      */
    /*                                                                              */
    /*------------------------------------------------------------------------------*/

    /**
     * Listener de los eventos del bus
     */
    public class BusEventListener {
        @Subscribe
        public void showNotebooksPopupEvent(ShowNotebooksPopupEvent event) {
            onShowNotebooksPopupEvent(event);
        }

        @Subscribe
        public void showNewNotebookPopupEvent(ShowNewNotebookEvent event) {
            onShowNewNotebookPopupEvent(event);
        }

        @Subscribe
        public void showShopListPopupEvent(ShowShopListPopupEvent event) {
            onShowShopListPopupEvent(event);
        }
    }

    /**
     * Muestra el popup de playlists para el feed object del evento.
     *
     * @param event ShowNotebooksPopupEvent
     */
    protected void onShowNotebooksPopupEvent(ShowNotebooksPopupEvent event) {
        // Bundle
        FeedObject feedObject = event.getFeedObject();
        // Copies the source, feed object, list position and sponsor from the event into the bundle
        // for PlaylistsPopupFragment. FragmentUtils.showDialog then shows it on this activity's
        // fragment manager.
        BundleUtils.Builder builder = new BundleUtils.Builder(event.getSource())
                .feedObject(feedObject)
                .position(event.getPosition())
                .sponsor(event.getSponsor());

        // PlaylistsPopupFragment
        PlaylistsPopupFragment fragment = PlaylistsPopupFragment.create(builder);

        // Show dialog
        FragmentUtils.showDialog(getSupportFragmentManager(), fragment);
    }

    /**
     * Muestra el popup de creación de una nueva playlist.
     *
     * @param event ShowNewNotebookEvent
     */
    protected void onShowNewNotebookPopupEvent(ShowNewNotebookEvent event) {
        // Bundle
        BundleUtils.Builder builder = new BundleUtils.Builder(event.getSource())
                .feedObject(event.getRecipe())
                .position(event.getPosition())
                .sponsor(event.getSponsor());

        // NewPlaylistPopupFragment
        NewPlaylistPopupFragment fragment = NewPlaylistPopupFragment.create(builder, event.isShowBackground(), null);

        // Show dialog
        FragmentUtils.showDialog(getSupportFragmentManager(), fragment);
    }

    private void onShowShopListPopupEvent(ShowShopListPopupEvent event) {

        // Only shows a confirmation dialog; nothing from the event is read.
        DialogUtils.launchShopListAddedOk(this);

    }


    /*------------------------------------------------------------------------------*/
    /*                                                                              */
    /*  BROADCAST RECEIVER                                                          */
    /*                                                                              */
    /*------------------------------------------------------------------------------*/


    private BroadcastReceiver mLocalBroadcastReceiverUtils = new BroadcastReceiver() {
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            // Intents without an action or without extras are ignored entirely. For push.fragment,
            // the "fragment" extra picks the FragmentUtils push method, which gets the current
            // tab's container and the whole intent, so the new screen opens inside whichever tab
            // is shown; unknown names do nothing.
            if (pIntent != null && pIntent.getAction() != null && pIntent.getExtras() != null) {
                if (pIntent.getAction().equals("broadcast.receiver.action.push.fragment")) {
                    String l_fragment = pIntent.getExtras().getString("fragment");
                    if (l_fragment != null) {
                        if (l_fragment.equals("fragment.profile"))
                            FragmentUtils.pushProfileFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.playlist"))
                            FragmentUtils.pushPlaylistFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.notebook"))
                            FragmentUtils.pushPlaylistProfileFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.story"))
                            FragmentUtils.pushStoryFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.recipe"))
                            FragmentUtils.pushRecipeFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.article"))
                            FragmentUtils.pushArticleFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.recipes"))
                            FragmentUtils.pushRecipesFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.users"))
                            FragmentUtils.pushUsersFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.search_users"))
                            FragmentUtils.pushSearchUsersFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.comments"))
                            FragmentUtils.pushComments(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.recipe.shoplist"))
                            FragmentUtils.pushShoplistRecipeFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.shoplist"))
                            FragmentUtils.pushShoplistFragment(getCurrentContainerFragment(), pIntent);
                        else if (l_fragment.equals("fragment.app.invite.share")) {

                            ContainerFragment currentContainerFragment = getCurrentContainerFragment();
                            if (currentContainerFragment.getPreviousFragment() instanceof AppInviteShareFragment)
                                // If previous fragment is already app invite share fragment -> go to previous screen instead of pushing the same fragment on the backstack
                                // (prevents pushing 2x of the same fragment type)
                                currentContainerFragment.onBackPressed();
                            else {
                                FragmentUtils.pushAppInviteShare(currentContainerFragment);
                            }
                        } else if (l_fragment.equals("fragment.app.invite.friends"))
                            FragmentUtils.pushAppInviteFriends(getCurrentContainerFragment());
                    }
                } else if (pIntent.getAction().equals("broadcast.receiver.action.push.activity")) {

                    // "activity.player" opens the recipe viewer whatever the lifecycle state;
                    // "activity.video.player" is limited by the check below, and other names do
                    // nothing.
                    String l_activity = pIntent.getExtras().getString("activity");
                    if (l_activity != null) {

                        if (l_activity.equals("activity.player"))
                            ActivityUtils.showRecipeViewer(HomeActivity.this, pIntent);
                        // Behind the cooking mode (not resumed) the viewer opens the video itself.
                        else if (l_activity.equals("activity.video.player") && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                            ActivityUtils.showVideo(HomeActivity.this, pIntent);
                    }
                } else if (pIntent.getAction().equals("broadcast.receiver.action.show.dialog")) {
                    String l_dialog = pIntent.getExtras().getString("dialog");
                    if (l_dialog != null) {
                        if (l_dialog.equals("dialog.do_you_like_us")) {
                            // Passes false, where onCreate passes true to the same dialog call.
                            DialogUtils.launchDoYouLikeUsDialog(HomeActivity.this, false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Broadcast Receiver de las acciones del tabbar
     */
    private BroadcastReceiver mLocalBroadCastReceiverHome = new BroadcastReceiver() {
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            // Only the action is read, so these intents need no extras. Each action maps to
            // exactly one private method or tab click, and unknown actions are ignored. A
            // tab-click action takes the same path as a touch, so sending it for a bar tab that is
            // already shown steps back in that tab's container.
            if (pIntent != null && pIntent.getAction() != null) {
                if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_SHOW_TABBAR)) {
                    showTabbar();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_HIDE_TABBAR)) {
                    hideTabbar();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_HOME)) {
                    clickTabbarHome();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_DELIVERABLES)) {
                    clickTabbarDeliverables();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_EXPLORE)) {
                    clickTabbarExplore();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_YOUMIAMATOR)) {
                    clickTabbarYoumiamator();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_NOTIFICATIONS)) {
                    clickTabbarNotifications();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_PROFIL)) {
                    clickTabbarProfil();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_ROUND_RED)) {
                    showNotificationRound();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_ROUND_RED)) {
                    hideNotificationRound();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_NUMBER)) {
                    showNotificationNumber();
                } else if (pIntent.getAction().equals(LocalBroadCastUtilsHome.BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_NUMBER)) {
                    hideNotificationNumber();
                }
            }
        }
    };

    /**
     * Clase que maneja los broadcast de la clase home tabbar.
     */
    public static class LocalBroadCastUtilsHome {
        /**
         * Action strings that the tab bar receiver registers in onCreate; the static methods below
         * are the matching senders.
         */
        public static final String BROADCAST_RECEIVER_ACTION_SHOW_TABBAR = "broadcast.receiver.action.show.tabbar";
        public static final String BROADCAST_RECEIVER_ACTION_HIDE_TABBAR = "broadcast.receiver.action.hide.tabbar";
        public static final String BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_HOME = "broadcast.receiver.action.click.tabbar.home";
        public static final String BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_DELIVERABLES = "broadcast.receiver.action.click.tabbar.deliverables";
        public static final String BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_EXPLORE = "broadcast.receiver.action.click.tabbar.explore";
        public static final String BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_YOUMIAMATOR = "broadcast.receiver.action.click.tabbar.youmiamator";
        public static final String BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_NOTIFICATIONS = "broadcast.receiver.action.click.tabbar.notifications";
        public static final String BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_PROFIL = "broadcast.receiver.action.click.tabbar.profil";
        public static final String BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_ROUND_RED = "broadcast.receiver.action.show.notification.round.red";
        public static final String BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_ROUND_RED = "broadcast.receiver.action.hide.notification.round.red";
        public static final String BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_NUMBER = "broadcast.receiver.action.show.notification.number";
        public static final String BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_NUMBER = "broadcast.receiver.action.hide.notification.number";


        /**
         * Each sender posts an intent that carries only an action through LocalBroadcastManager,
         * so only receivers in this process get it. Nothing reacts unless a HomeActivity is
         * between onCreate and onDestroy.
         */
        public static void showTabbar(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_SHOW_TABBAR);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void hideTabbar(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_HIDE_TABBAR);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        /**
         * Sends the CLICK action, so it selects the home tab, or steps back if home is already
         * shown, rather than only showing the bar.
         */
        public static void showTabbarHome(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_HOME);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showTabbarDeliverables(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_DELIVERABLES);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showTabbarExplore(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_EXPLORE);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showTabbarYoumiamator(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_YOUMIAMATOR);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showTabbarNotifications(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_NOTIFICATIONS);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showTabbarProfil(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_CLICK_TABBAR_PROFIL);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showNotificationRoundRed(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_ROUND_RED);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void hideNotificationRoundRed(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_ROUND_RED);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }

        public static void showNotificationNumber(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_SHOW_NOTIFICATION_NUMBER);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }
        public static void hideNotificationNumber(Context pContext) {
            Intent l_intent = new Intent();
            l_intent.setAction(BROADCAST_RECEIVER_ACTION_HIDE_NOTIFICATION_NUMBER);
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(l_intent);
        }
    }


    /**
     * GONE frees the bar's layout space, and showTabbar gives it back. Both act on mTabbar, not on
     * mViewTabbar, which demo mode hides.
     */
    private void hideTabbar() {
        mTabbar.setVisibility(View.GONE);
    }

    private void showTabbar() {
        mTabbar.setVisibility(View.VISIBLE);
    }

    private void hideNotificationRound() {
        // INVISIBLE keeps the dot's space, so toggling it does not change the layout.
        mViewNotificationRoundRed.setVisibility(View.INVISIBLE);
    }

    private void showNotificationRound() {
        mViewNotificationRoundRed.setVisibility(View.VISIBLE);
    }

    private void showNotificationNumber() {
        // The count is read from the session, not from the intent. With a count of 3 the badge
        // shows "3" and a hide is scheduled 10000 ms (10 s) later; removing pending messages first
        // means a second call restarts the 10 s instead of adding another hide. A count of 0 or
        // less hides the badge at once.
        int notificationNumber = Application.getSessionManager().getWebNotificationsUnseenCount();
        if (notificationNumber > 0) {
            mLayoutNotificationsCount.setVisibility(View.VISIBLE);
            mTextViewNotificationsCount.setText("" + notificationNumber);
            mHandler.removeMessages(MESSAGE_HIDE_NOTIFICATION_NUMBER);
            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_NOTIFICATION_NUMBER, 10000);
        } else {
            hideNotificationNumber();
        }
    }

    private void hideNotificationNumber() {
        // Also cancels any pending delayed hide, so a later showNotificationNumber starts a fresh
        // timer. The handler calls this, and so does the HIDE_NOTIFICATION_NUMBER broadcast.
        mLayoutNotificationsCount.setVisibility(View.INVISIBLE);
        mHandler.removeMessages(MESSAGE_HIDE_NOTIFICATION_NUMBER);
    }

    /**
     * navigateWithDeeplink
     *
     * @param deeplink HashMap
     */
    private void navigateWithDeeplink(HashMap deeplink) {

        // Expects "action" and an optional "param" as strings; param holds an id followed by
        // options separated by "&". Example: param "42&user_sponso=7&x" gives actionId "42" and
        // sponsoUser 7, and "x" is skipped.
        final String action = (String) deeplink.get("action");
        String param = (String) deeplink.get("param");
        String actionId = null;
        int sponsoUser = 0;

        if (param != null) {
            String[] params = param.split("&");

            // The first piece is always taken as the action id, even if it contains "=".
            actionId = params[0];

            for (int i = 1, len = params.length; i < len; i++) {
                String temp = params[i];
                String options[] = temp.split("=");
                // Pieces that do not split into exactly two parts, such as "a" or "a=b=c", are
                // skipped. A non-numeric user_sponso value gives no sponsor (0).
                if (options.length == 2) {
                    if (options[0].equals("user_sponso")) {
                        sponsoUser = NumberUtils.toInt(options[1]);
                    }
                }
            }
        }
        //if hashmap has key user sponso
        if (sponsoUser == 0 && deeplink.containsKey("user_sponso")) {
            // A user_sponso entry in the map is used only when param gave 0, so a sponsor in param
            // takes precedence. The map value must be an Integer for this cast.
            sponsoUser = (Integer) deeplink.get("user_sponso");
        }
        // Final copies that the posted Runnable can capture.
        final int finalSponsoUser = sponsoUser;
        final String finalActionId = actionId;

        // The tab is chosen first, from the action, by DeeplinkUtils checks tried in this order;
        // an action that matches none of them opens the home tab.
        if (DeeplinkUtils.shouldCreateExploreFragment(action)) {
            clickTabbarExplore();
        } else if (DeeplinkUtils.shouldCreateYoumiamatorFragment(action)) {
            clickTabbarYoumiamator();
        } else if (DeeplinkUtils.shouldCreateNotificationFragment(action)) {
            clickTabbarNotifications();
        } else if (DeeplinkUtils.isActionSettings(action)) {
            // The Profile tab is selected first, so that closing Settings returns to the profile;
            // the deeplink below opens Settings.
            clickTabbarProfil();
        } else if (DeeplinkUtils.isActionOnBoarding(action)) {
            // The deeplink below opens the onboarding.
            clickTabbarHome();
        } else if (DeeplinkUtils.isActionMyProfile(action)) {
            clickTabbarProfil();
        } else {
            // Default initial container fragment
            clickTabbarHome();
        }

        // navigate
        mTabbar.post(new Runnable() {
            // Posting defers the deeplink action to a later main-thread run instead of running it
            // inside this call, so it starts after the tab selection above.
            public void run() {
                try {
                    // Source precedence: an explicit "source" entry first, then
                    // "from_notification" set to true giving PUSH_NOTIFICATIONS, otherwise
                    // DEEPLINK. Any exception in here, including a wrong value type in the map, is
                    // printed and dropped, which leaves the user on the tab chosen above.
                    if (deeplink.containsKey("source"))
                        DeeplinkUtils.deeplinkWithAction(action, finalActionId, HomeActivity.this, (FeedUtils.Source) deeplink.get("source"), finalSponsoUser);
                    else if (deeplink.containsKey("from_notification") && (Boolean) deeplink.get("from_notification"))
                        DeeplinkUtils.deeplinkWithAction(action, finalActionId, HomeActivity.this, FeedUtils.Source.PUSH_NOTIFICATIONS, finalSponsoUser);
                    else
                        DeeplinkUtils.deeplinkWithAction(action, finalActionId, HomeActivity.this, FeedUtils.Source.DEEPLINK, finalSponsoUser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * @return deeplink HashMap from the intent extras, or null
     */
    private HashMap getDeeplink() {
        // Returns the serializable "deeplink" extra of the launching intent, or null when there is
        // no intent, no extras or no such entry. It is read again on every call, so
        // clickTabbarHome's onboarding check sees the same deeplink for as long as the activity's
        // intent is unchanged.
        HashMap deeplink = null;

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("deeplink") != null) {
            deeplink = (HashMap) getIntent().getExtras().getSerializable("deeplink");
        }

        return deeplink;
    }


}
