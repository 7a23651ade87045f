/*
 * Binds the ingredient image view of a PlayerIngredientView by id, failing if the layout lacks it,
 * and clears it again on unbind. Construct it once the layout is inflated; unbind may run only
 * once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class PlayerIngredientView_ViewBinding implements Unbinder {
  private PlayerIngredientView target;

  @UiThread
  public PlayerIngredientView_ViewBinding(PlayerIngredientView target) {
    this(target, target);
  }

  @UiThread
  public PlayerIngredientView_ViewBinding(PlayerIngredientView target, View view) {
    this.target = target;

    target.mIngredientImage = Utils.findRequiredViewAsType(view, R.id.view_ingrediant_image, "field 'mIngredientImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerIngredientView target = this.target;
    // Target is nulled right after this check, so a second unbind throws instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIngredientImage = null;
  }
}
