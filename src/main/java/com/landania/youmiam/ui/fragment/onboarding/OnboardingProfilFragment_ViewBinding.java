/*
 * Connects OnboardingProfilFragment's views and click handlers after the superclass has bound the
 * header. The gender labels are both fields and click targets, while the age, seek bar and count
 * labels are fields only. The four plus/minus views are click targets only, held in private fields
 * so that unbind can drop their listeners. unbind clears the fragment's fields, removes all six
 * listeners, then lets the base class clear the header.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment_ViewBinding;

/**
 * Binds the profile step (gender, age, household) on top of the header the base class binds.
 */
public class OnboardingProfilFragment_ViewBinding extends AbstractOnBoardingFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which throws if it is already null.
   */
  private OnboardingProfilFragment target;

  private View clickFemaleView;

  private View clickMaleView;

  private View clickParentsLessView;

  private View clickParentsMoreView;

  private View clickChildsLessView;

  private View clickChildsMoreView;

  @UiThread
  public OnboardingProfilFragment_ViewBinding(final OnboardingProfilFragment target, View source) {
    // Binds the header first, because the fragment's onCreateView configures it right after
    // binding.
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this text, naming what needed the view.
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingFemale, "field 'mTextViewFemale' and method 'clickFemale'");
    target.mTextViewFemale = Utils.castView(view, R.id.TextViewOnboardingFemale, "field 'mTextViewFemale'", TextView.class);
    clickFemaleView = view;
    // Debounced: a second tap before the first is handled on the main thread is dropped, so a
    // quick double tap sets the gender once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFemale();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingMale, "field 'mTextViewMale' and method 'clickMale'");
    target.mTextViewMale = Utils.castView(view, R.id.TextViewOnboardingMale, "field 'mTextViewMale'", TextView.class);
    clickMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMale();
      }
    });
    // These four views get no listener here; the fragment sets the seek bar's listener itself in
    // onCreateView. Each lookup also checks that the view is of the given class.
    target.mTextViewAge = Utils.findRequiredViewAsType(source, R.id.TextViewOnboardingAge, "field 'mTextViewAge'", TextView.class);
    target.mSeekBarAge = Utils.findRequiredViewAsType(source, R.id.SeekBarOnboardingAge, "field 'mSeekBarAge'", SeekBar.class);
    target.mTextViewParents = Utils.findRequiredViewAsType(source, R.id.TextViewOnboardingParents, "field 'mTextViewParents'", TextView.class);
    target.mTextViewChilds = Utils.findRequiredViewAsType(source, R.id.TextViewOnboardingChilds, "field 'mTextViewChilds'", TextView.class);
    // The counter buttons have no field in the fragment, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingParentsLess, "method 'clickParentsLess'");
    clickParentsLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickParentsLess();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingParentsMore, "method 'clickParentsMore'");
    clickParentsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickParentsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingChildsLess, "method 'clickChildsLess'");
    clickChildsLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChildsLess();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewOnboardingChildsMore, "method 'clickChildsMore'");
    clickChildsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChildsMore();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingProfilFragment target = this.target;
    // Checked before any field is touched, so a second unbind changes nothing before throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields before the listeners are removed below.
    target.mTextViewFemale = null;
    target.mTextViewMale = null;
    target.mTextViewAge = null;
    target.mSeekBarAge = null;
    target.mTextViewParents = null;
    target.mTextViewChilds = null;

    // Each click view is released after its listener is removed, since that listener refers to the
    // fragment.
    clickFemaleView.setOnClickListener(null);
    clickFemaleView = null;
    clickMaleView.setOnClickListener(null);
    clickMaleView = null;
    clickParentsLessView.setOnClickListener(null);
    clickParentsLessView = null;
    clickParentsMoreView.setOnClickListener(null);
    clickParentsMoreView = null;
    clickChildsLessView.setOnClickListener(null);
    clickChildsLessView = null;
    clickChildsMoreView.setOnClickListener(null);
    clickChildsMoreView = null;

    // Called last, so the header is cleared after this class's own views.
    super.unbind();
  }
}
