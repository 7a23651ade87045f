/*
 * Binds ConfirmMailDialog's view fields to the views of its inflated layout and routes clicks on
 * the validate button and the OK layout to clickValid and clickOk. The constructor looks up each
 * id in the source view and keeps the two clickable views in their own fields so unbind can detach
 * their listeners. unbind clears every dialog field and then those listeners, and it may be called
 * only once.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.R;

public class ConfirmMailDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds null and throws.
   */
  private ConfirmMailDialog target;

  /**
   * view2131361799 holds the validate button so unbind can remove its click listener.
   */
  private View view2131361799;

  /**
   * view2131361878 holds the OK layout for the same reason.
   */
  private View view2131361878;

  @UiThread
  public ConfirmMailDialog_ViewBinding(final ConfirmMailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the string names the
    // field in that error.
    target.mTextViewTitle = Utils.findRequiredView(source, R.id.TextViewTitle, "field 'mTextViewTitle'");
    target.mTextViewEdit = Utils.findRequiredView(source, R.id.TextViewEdit, "field 'mTextViewEdit'");
    view = Utils.findRequiredView(source, R.id.ButtonValide, "field 'mButtonValid' and method 'clickValid'");
    target.mButtonValid = view;
    view2131361799 = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a quick double tap does not start two mail requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.LayoutOk, "field 'mLayoutOk' and method 'clickOk'");
    target.mLayoutOk = view;
    view2131361878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    // The AsType lookups also cast the view and fail if it is of a different class.
    target.mTextInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutEmail, "field 'mTextInputLayoutEmail'", TextInputLayout.class);
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.EditTextMail, "field 'mEditTextMail'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmMailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewEdit = null;
    target.mButtonValid = null;
    target.mLayoutOk = null;
    target.mTextInputLayoutEmail = null;
    target.mEditTextMail = null;
    target.mProgressBar = null;

    // Listeners are removed through the kept views, because the dialog fields were already nulled
    // above.
    view2131361799.setOnClickListener(null);
    view2131361799 = null;
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
  }
}
