/*
 * Wires HomeActivity's tab bar through ButterKnife. The constructor looks up twelve views in the
 * window and stores them in the activity's fields. It also attaches debounced click listeners to
 * five tab containers, which call the matching click method on the activity. unbind reverses both
 * steps, and it may run only once per binding. The constructor must run on the UI thread after the
 * activity's content view is set, or the required lookups fail.
 */
package com.landania.youmiam.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, so null means the bindings have already been cleared.
   */
  private HomeActivity target;

  /**
   * The five clickable tab containers are kept only so unbind can detach their listeners.
   */
  private View relativeLayoutTabbarHome;

  private View relativeLayoutTabbarSearch;

  private View relativeLayoutTabbarYoumiamator;

  private View relativeLayoutTabbarNotifications;

  private View relativeLayoutTabbarProfil;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so any view in the whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    target.mTabbar = Utils.findRequiredView(source, R.id.Tabbar, "field 'mTabbar'");
    target.mViewTabbar = Utils.findRequiredView(source, R.id.LinearLayoutTabbar, "field 'mViewTabbar'");
    // The typed lookup also casts the view and fails if it is not a TextView.
    target.mTextViewTabbarHomeImage = Utils.findRequiredViewAsType(source, R.id.TextViewTabbarHomeImage, "field 'mTextViewTabbarHomeImage'", TextView.class);
    target.mTextViewTabbarSearchImage = Utils.findRequiredViewAsType(source, R.id.TextViewTabbarSearchImage, "field 'mTextViewTabbarSearchImage'", TextView.class);
    target.mTextViewTabbarYoumiamatorImage = Utils.findRequiredViewAsType(source, R.id.TextViewTabbarYoumiamatorImage, "field 'mTextViewTabbarYoumiamatorImage'", TextView.class);
    target.mViewNotificationRoundRed = Utils.findRequiredView(source, R.id.ViewNotificationRoundRed, "field 'mViewNotificationRoundRed'");
    target.mTextViewTabbarNotificationsImage = Utils.findRequiredViewAsType(source, R.id.TextViewTabbarNotificationsImage, "field 'mTextViewTabbarNotificationsImage'", TextView.class);
    target.mTextViewTabbarProfilImage = Utils.findRequiredViewAsType(source, R.id.TextViewTabbarProfilImage, "field 'mTextViewTabbarProfilImage'", TextView.class);
    target.mTextViewNotificationsCount = Utils.findRequiredViewAsType(source, R.id.TextViewNotificationsCount, "field 'mTextViewNotificationsCount'", TextView.class);
    target.mLayoutNotificationsCount = Utils.findRequiredView(source, R.id.LayoutNotificationsCount, "field 'mLayoutNotificationsCount'");
    target.mImageViewTabbarProfil = Utils.findRequiredViewAsType(source, R.id.ImageViewTabbarProfil, "field 'mImageViewTabbarProfil'", ImageView.class);
    // The view with id Fragment must be a LinearLayout; the activity uses it as its fragment host.
    target.mLinearLayoutFragment = Utils.findRequiredViewAsType(source, R.id.Fragment, "field 'mLinearLayoutFragment'", LinearLayout.class);
    // The local view is reused for each tab, so each field copy is what unbind later detaches.
    view = Utils.findRequiredView(source, R.id.RelativeLayoutTabbarHome, "method 'clickTabbarHome'");
    relativeLayoutTabbarHome = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posted to the main
    // thread re-enables them. Rapid taps therefore reach only one tab handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabbarHome();
      }
    });
    // The search tab container calls clickTabbarExplore, not a method named after search.
    view = Utils.findRequiredView(source, R.id.RelativeLayoutTabbarSearch, "method 'clickTabbarExplore'");
    relativeLayoutTabbarSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabbarExplore();
      }
    });
    view = Utils.findRequiredView(source, R.id.RelativeLayoutTabbarYoumiamator, "method 'clickTabbarYoumiamator'");
    relativeLayoutTabbarYoumiamator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabbarYoumiamator();
      }
    });
    view = Utils.findRequiredView(source, R.id.RelativeLayoutTabbarNotifications, "method 'clickTabbarNotifications'");
    relativeLayoutTabbarNotifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabbarNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.RelativeLayoutTabbarProfil, "method 'clickTabbarProfil'");
    relativeLayoutTabbarProfil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabbarProfil();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, because the instance field is cleared before the
    // activity's fields are nulled.
    HomeActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbind.
    target.mTabbar = null;
    target.mViewTabbar = null;
    target.mTextViewTabbarHomeImage = null;
    target.mTextViewTabbarSearchImage = null;
    target.mTextViewTabbarYoumiamatorImage = null;
    target.mViewNotificationRoundRed = null;
    target.mTextViewTabbarNotificationsImage = null;
    target.mTextViewTabbarProfilImage = null;
    target.mTextViewNotificationsCount = null;
    target.mLayoutNotificationsCount = null;
    target.mImageViewTabbarProfil = null;
    target.mLinearLayoutFragment = null;

    // Each anonymous listener references the activity, so removing it keeps a surviving view from
    // keeping the activity reachable.
    relativeLayoutTabbarHome.setOnClickListener(null);
    relativeLayoutTabbarHome = null;
    relativeLayoutTabbarSearch.setOnClickListener(null);
    relativeLayoutTabbarSearch = null;
    relativeLayoutTabbarYoumiamator.setOnClickListener(null);
    relativeLayoutTabbarYoumiamator = null;
    relativeLayoutTabbarNotifications.setOnClickListener(null);
    relativeLayoutTabbarNotifications = null;
    relativeLayoutTabbarProfil.setOnClickListener(null);
    relativeLayoutTabbarProfil = null;
  }
}
