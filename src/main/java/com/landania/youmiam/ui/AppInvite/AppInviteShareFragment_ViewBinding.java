/*
 * Connects an AppInviteShareFragment to its inflated layout. The constructor looks up the progress
 * bar for the fragment's field and gives each of seven buttons a debouncing click listener that
 * forwards to one fragment method. The views are kept in fields so unbind can detach the listeners
 * and drop every reference, which lets the fragment and its views be collected. The constructor
 * runs on the UI thread, and unbind works only once per binding.
 */
package com.landania.youmiam.ui.AppInvite;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the invite share screen's progress bar and routes each channel button (and the friends
 * list button) to its handler.
 */
public class AppInviteShareFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a second call.
   */
  private AppInviteShareFragment target;

  private View messengerView;

  private View facebookView;

  private View smsView;

  private View whatsAppView;

  private View copyView;

  private View moreView;

  private View buttonView;

  @UiThread
  public AppInviteShareFragment_ViewBinding(final AppInviteShareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view isn't a ProgressBar; the
    // quoted text names the field in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // The same local variable is reused for each button, and each button is also stored in its own
    // field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.messenger, "method 'messengerTapped'");
    messengerView = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap calls messengerTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messengerTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'facebookTapped'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "method 'smsTapped'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsApp, "method 'whatsAppTapped'");
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatsAppTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'copyTapped'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'moreTapped'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'buttonTapped'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInviteShareFragment target = this.target;
    // A second unbind fails at once rather than calling methods on view fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, which marks this binding as used.
    this.target = null;

    // Each listener is removed before its field is cleared, since the listeners hold the fragment.
    messengerView.setOnClickListener(null);
    messengerView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
