package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the cover cell's image view.
 */
public class CoverRecipeView_ViewBinding implements Unbinder {
  private CoverRecipeView target;

  @UiThread
  public CoverRecipeView_ViewBinding(CoverRecipeView target) {
    this(target, target);
  }

  @UiThread
  public CoverRecipeView_ViewBinding(CoverRecipeView target, View source) {
    this.target = target;

    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image_view, "field 'coverImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverRecipeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImageView = null;
  }
}
