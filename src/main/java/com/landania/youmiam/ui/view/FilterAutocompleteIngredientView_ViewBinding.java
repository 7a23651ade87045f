/*
 * Assigns the title TextView of a FilterAutocompleteIngredientView from its hierarchy and clears
 * it on unbind, which may succeed only once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class FilterAutocompleteIngredientView_ViewBinding implements Unbinder {
  private FilterAutocompleteIngredientView target;

  @UiThread
  public FilterAutocompleteIngredientView_ViewBinding(FilterAutocompleteIngredientView target) {
    this(target, target);
  }

  @UiThread
  public FilterAutocompleteIngredientView_ViewBinding(FilterAutocompleteIngredientView target,
      View source) {
    this.target = target;

    // Throws when TextViewTitle is missing or is not a TextView, so the layout must contain it.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAutocompleteIngredientView target = this.target;
    // A null target means unbind already ran; clearing target before the field makes a second call
    // fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
  }
}
