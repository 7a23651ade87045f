/*
 * Binds SearchToolbar's child views by id and routes clicks on back, magnifier, field overlay,
 * right button and close to the matching handler on the toolbar. The constructor finds each
 * required view under source, casts the typed ones, stores it in the target and, for clickable
 * ones, in a private field here, then installs a debouncing click listener. unbind clears all six
 * target fields and removes the five listeners; it works once, and a second call throws
 * IllegalStateException.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class SearchToolbar_ViewBinding implements Unbinder {
  private SearchToolbar target;

  private View view2131362018;

  private View view2131362041;

  private View view2131362095;

  private View view2131361963;

  private View view2131362020;

  @UiThread
  public SearchToolbar_ViewBinding(SearchToolbar target) {
    // The toolbar is also the root searched for its children.
    this(target, target);
  }

  @UiThread
  public SearchToolbar_ViewBinding(final SearchToolbar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from this string in
    // the error.
    view = Utils.findRequiredView(source, R.id.TextViewBack, "field 'mTextViewBack' and method 'clickBack'");
    target.mTextViewBack = Utils.castView(view, R.id.TextViewBack, "field 'mTextViewBack'", TextView.class);
    view2131362018 = view;
    // Debounced, so a burst of taps reaches clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewLoupe, "field 'mTextViewLoupe' and method 'clickLoupe'");
    target.mTextViewLoupe = Utils.castView(view, R.id.TextViewLoupe, "field 'mTextViewLoupe'", TextView.class);
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoupe();
      }
    });
    // The text field is found and cast in one step and gets no click listener, so no reference is
    // kept for unbind.
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.EditTextSearch, "field 'mEditTextSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ViewSearchClick, "field 'mViewSearchClick' and method 'clickEditTextSearch'");
    // The overlay and the right button are stored as plain Views, so no cast is done for them.
    target.mViewSearchClick = view;
    view2131362095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditTextSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.RightButton, "field 'mRightButton' and method 'clickRight'");
    target.mRightButton = view;
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewClose, "field 'mTextViewClose' and method 'clickButtonClose'");
    target.mTextViewClose = Utils.castView(view, R.id.TextViewClose, "field 'mTextViewClose'", TextView.class);
    view2131362020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtonClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchToolbar target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewBack = null;
    target.mTextViewLoupe = null;
    // The field is cleared along with the others, so getText or setText on the toolbar would throw
    // afterwards.
    target.mEditTextSearch = null;
    target.mViewSearchClick = null;
    target.mRightButton = null;
    target.mTextViewClose = null;

    // Each of the five listeners is removed through the reference kept here, then the reference is
    // dropped.
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362095.setOnClickListener(null);
    view2131362095 = null;
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
    view2131362020.setOnClickListener(null);
    view2131362020 = null;
  }
}
