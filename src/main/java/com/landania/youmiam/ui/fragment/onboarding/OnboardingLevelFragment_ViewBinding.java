/*
 * Connects OnboardingLevelFragment's three level labels to its fields and click handlers, after
 * the superclass has bound the shared header. The constructor finds each view by id, stores it in
 * the fragment and keeps a private reference so that unbind can later remove the listener. unbind
 * undoes this in order: fragment fields first, then listeners, then the base bindings.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment_ViewBinding;

/**
 * Binds the three cooking level choices on top of the header the base class binds.
 */
public class OnboardingLevelFragment_ViewBinding extends AbstractOnBoardingFragment_ViewBinding {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private OnboardingLevelFragment target;

  private View clickBeginnerView;

  private View clickIntermediateView;

  private View clickExpertView;

  @UiThread
  public OnboardingLevelFragment_ViewBinding(final OnboardingLevelFragment target, View source) {
    // Runs first so that the header field the fragment uses is set before these views.
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingLevelBeginner, "field 'mTextViewBeginner' and method 'clickBeginner'");
    target.mTextViewBeginner = Utils.castView(view, R.id.TextViewOnboardingLevelBeginner, "field 'mTextViewBeginner'", TextView.class);
    clickBeginnerView = view;
    // The debouncing listener drops further taps until the main thread has handled the first, so a
    // quick double tap calls clickBeginner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeginner();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingLevelIntermediate, "field 'mTextViewIntermediate' and method 'clickIntermediate'");
    target.mTextViewIntermediate = Utils.castView(view, R.id.TextViewOnboardingLevelIntermediate, "field 'mTextViewIntermediate'", TextView.class);
    clickIntermediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntermediate();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingLevelExpert, "field 'mTextViewExpert' and method 'clickExpert'");
    target.mTextViewExpert = Utils.castView(view, R.id.TextViewOnboardingLevelExpert, "field 'mTextViewExpert'", TextView.class);
    clickExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpert();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingLevelFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewBeginner = null;
    target.mTextViewIntermediate = null;
    target.mTextViewExpert = null;

    // The listeners refer to the fragment, so they are removed before the view references are
    // dropped.
    clickBeginnerView.setOnClickListener(null);
    clickBeginnerView = null;
    clickIntermediateView.setOnClickListener(null);
    clickIntermediateView = null;
    clickExpertView.setOnClickListener(null);
    clickExpertView = null;

    super.unbind();
  }
}
