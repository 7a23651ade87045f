/*
 * Binds the dislike onboarding fragment's search input layout, search field, search progress bar
 * and two ingredient lists to views found in the given root view, and clears those references on
 * unbind. The base binding runs first in the constructor and last in unbind, so inherited fields
 * are bound before this class's own fields and released after them.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment_ViewBinding;

public class OnboardingDislikeFragment_ViewBinding extends AbstractOnBoardingFragment_ViewBinding {
  private OnboardingDislikeFragment target;

  @UiThread
  public OnboardingDislikeFragment_ViewBinding(OnboardingDislikeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the layout or
    // the view there has another type.
    target.mTextInputLayoutSearch = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutSearch, "field 'mTextInputLayoutSearch'", TextInputLayout.class);
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.EditTextSearch, "field 'mEditTextSearch'", EditText.class);
    target.mProgressBarSearch = Utils.findRequiredViewAsType(source, R.id.ProgressBarSearch, "field 'mProgressBarSearch'", ProgressBar.class);
    target.mListViewIngredients = Utils.findRequiredViewAsType(source, R.id.ListViewIngredients, "field 'mListViewIngredients'", RecyclerView.class);
    target.mListViewIngredientsDisliked = Utils.findRequiredViewAsType(source, R.id.ListViewIngredientsDisliked, "field 'mListViewIngredientsDisliked'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnboardingDislikeFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextInputLayoutSearch = null;
    target.mEditTextSearch = null;
    target.mProgressBarSearch = null;
    target.mListViewIngredients = null;
    target.mListViewIngredientsDisliked = null;

    // The parent's fields are cleared only after this class's own fields.
    super.unbind();
  }
}
