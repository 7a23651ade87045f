/*
 * Binds an IngredientView's name text, line view and ingredient image from a source view, and
 * clears those fields again on unbind.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class IngredientView_ViewBinding implements Unbinder {
  private IngredientView target;

  @UiThread
  public IngredientView_ViewBinding(IngredientView target) {
    // The single-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public IngredientView_ViewBinding(IngredientView target, View source) {
    this.target = target;

    // Optional lookup: the field is left null instead of throwing when the layout lacks this id.
    target.mTextViewName = Utils.findOptionalViewAsType(source, R.id.TextViewName, "field 'mTextViewName'", TextView.class);
    // A plain findViewById, so mLine is also null when no Line view exists.
    target.mLine = source.findViewById(R.id.Line);
    target.mIngredientImageView = Utils.findOptionalViewAsType(source, R.id.ingredient_image_view, "field 'mIngredientImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IngredientView target = this.target;
    // Because target is cleared right after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewName = null;
    target.mLine = null;
    target.mIngredientImageView = null;
  }
}
