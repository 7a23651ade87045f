/*
 * Binds the single title TextView of a FilterIngredientView and clears it on unbind, which throws
 * if called twice.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class FilterIngredientView_ViewBinding implements Unbinder {
  private FilterIngredientView target;

  @UiThread
  public FilterIngredientView_ViewBinding(FilterIngredientView target) {
    this(target, target);
  }

  @UiThread
  public FilterIngredientView_ViewBinding(FilterIngredientView target, View source) {
    this.target = target;

    // Required lookup: a layout without TextViewTitle, or with a non-TextView at that ID, throws
    // at bind time.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterIngredientView target = this.target;
    // target is nulled before the field so the one-shot check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
  }
}
