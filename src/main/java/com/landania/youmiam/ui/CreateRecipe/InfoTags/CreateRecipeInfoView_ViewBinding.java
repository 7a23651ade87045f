/*
 * Binds the info row's label, value text and number picker fields from a source view, and unbind
 * sets them back to null. The one-argument constructor passes the row as its own source because
 * the row is the root of its layout. A second unbind throws.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class CreateRecipeInfoView_ViewBinding implements Unbinder {
  private CreateRecipeInfoView target;

  @UiThread
  public CreateRecipeInfoView_ViewBinding(CreateRecipeInfoView target) {
    this(target, target);
  }

  @UiThread
  public CreateRecipeInfoView_ViewBinding(CreateRecipeInfoView target, View source) {
    this.target = target;

    // Each lookup is required, and its description string names the field in the error when the id
    // is missing or has the wrong type.
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value_text_view, "field 'valueTextView'", TextView.class);
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRecipeInfoView target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTextView = null;
    target.valueTextView = null;
    target.numberPicker = null;
  }
}
