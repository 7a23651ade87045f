/*
 * Connects the finish fragment's burger text view, Go button and progress bar to views in the root
 * view, sends button clicks to clickButtonGo, and undoes all of this on unbind.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment_ViewBinding;

public class OnboardingFinishFragment_ViewBinding extends AbstractOnBoardingFragment_ViewBinding {
  private OnboardingFinishFragment target;

  /**
   * Kept so that unbind can detach the click listener after target.mButtonGo has already been
   * nulled.
   */
  private View buttonGoView;

  @UiThread
  public OnboardingFinishFragment_ViewBinding(final OnboardingFinishFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTextViewPictoBurger = Utils.findRequiredViewAsType(source, R.id.TextViewPictoBurger, "field 'mTextViewPictoBurger'", TextView.class);
    View view;
    // The button is found once as a plain View and then cast, so the same view serves as both the
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.ButtonGo, "field 'mButtonGo' and method 'clickButtonGo'");
    target.mButtonGo = Utils.castView(view, R.id.ButtonGo, "field 'mButtonGo'", Button.class);
    buttonGoView = view;
    // The debouncing listener filters rapid repeat clicks before calling clickButtonGo, which
    // matters because each call may send the onboarding to the server again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtonGo();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OnboardingFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPictoBurger = null;
    target.mButtonGo = null;
    target.mProgressBar = null;

    // Removing the listener stops a late click from reaching a fragment whose fields were just
    // cleared.
    buttonGoView.setOnClickListener(null);
    buttonGoView = null;

    super.unbind();
  }
}
