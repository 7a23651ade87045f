package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the toolbar and post button shared by the recipe creation screens. Every lookup is
 * optional, since not every screen shows all of them; the close and back views, when present, get
 * their click handlers here.
 */
public class CreateRecipeAbstractFragment_ViewBinding implements Unbinder {
  private CreateRecipeAbstractFragment target;

  private View closeButtonView;

  private View backImageView;

  @UiThread
  public CreateRecipeAbstractFragment_ViewBinding(final CreateRecipeAbstractFragment target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.close_button);
    target.mCloseBtn = view;
    if (view != null) {
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeClick();
        }
      });
    }
    target.mTitleToolbarText = Utils.findOptionalViewAsType(source, R.id.title_toolbar_text, "field 'mTitleToolbarText'", TextView.class);
    view = source.findViewById(R.id.back_image_view);
    target.mBackImageView = Utils.castView(view, R.id.back_image_view, "field 'mBackImageView'", ImageView.class);
    if (view != null) {
      backImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backClick();
        }
      });
    }
    target.mPostRecipeButton = source.findViewById(R.id.post_recipe_button);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRecipeAbstractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mTitleToolbarText = null;
    target.mBackImageView = null;
    target.mPostRecipeButton = null;

    if (closeButtonView != null) {
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;
    }
    if (backImageView != null) {
      backImageView.setOnClickListener(null);
      backImageView = null;
    }
  }
}
