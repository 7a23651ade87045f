/*
 * Finds each settings row in the inflated view, keeps a reference to it, and sets a click listener
 * that calls the matching handler on SettingsFragment. unbind reverses this: it drops the target
 * and removes every listener, so the rows no longer call into the fragment. The constructor runs
 * on the UI thread with the inflated view, and unbind may run only once.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Routes the taps on the settings rows to SettingsFragment's handlers; unbind detaches them.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private SettingsFragment target;

  /**
   * Each row view is kept only so unbind can remove its listener.
   */
  private View editProfileView;

  private View pushView;

  private View emailsView;

  private View onboardingView;

  private View conditionsView;

  private View confidentialityView;

  private View logoutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row is missing, naming the handler in its message, so every
    // row id must stay in the layout.
    view = Utils.findRequiredView(source, R.id.TextViewSettingsEditProfile, "method 'editProfileClick'");
    editProfileView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewSettingsPush, "method 'pushClick'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewSettingsEmails, "method 'emailsClick'");
    emailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewSettingsOnboarding, "method 'onboardingClick'");
    onboardingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onboardingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewSettingsConditions, "method 'conditionsClick'");
    conditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewSettingsConfidentiality, "method 'confidentialityClick'");
    confidentialityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confidentialityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewSettingsLogout, "method 'logoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This binding sets only listeners, so it clears no fragment fields, only the listeners and
    // its own row references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting the listener to null drops the anonymous listener, which holds the fragment.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    emailsView.setOnClickListener(null);
    emailsView = null;
    onboardingView.setOnClickListener(null);
    onboardingView = null;
    conditionsView.setOnClickListener(null);
    conditionsView = null;
    confidentialityView.setOnClickListener(null);
    confidentialityView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
