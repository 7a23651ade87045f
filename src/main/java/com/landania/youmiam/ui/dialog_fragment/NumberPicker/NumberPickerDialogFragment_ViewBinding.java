/*
 * Connects NumberPickerDialogFragment's layout to its fields and click handlers when
 * ButterKnife.bind runs in its onCreateView. The constructor finds the picker and the two buttons
 * in source, then routes button clicks to okButtonClick and cancelButtonClick. unbind undoes all
 * of this once.
 */
package com.landania.youmiam.ui.dialog_fragment.NumberPicker;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class NumberPickerDialogFragment_ViewBinding implements Unbinder {
  private NumberPickerDialogFragment target;

  /**
   * The OK button is kept here so unbind can remove its click listener. The next field does the
   * same for the cancel button.
   */
  private View view2131362488;

  private View view2131362207;

  @UiThread
  public NumberPickerDialogFragment_ViewBinding(final NumberPickerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a NumberPicker, so a layout mismatch
    // fails at bind time.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.okButton, "method 'okButtonClick'");
    view2131362488 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a fast double tap does not call okClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelButtonClick'");
    view2131362207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberPickerDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field keeps the fragment from holding the picker view after its view is
    // destroyed.
    target.numberPicker = null;

    view2131362488.setOnClickListener(null);
    view2131362488 = null;
    view2131362207.setOnClickListener(null);
    view2131362207 = null;
  }
}
