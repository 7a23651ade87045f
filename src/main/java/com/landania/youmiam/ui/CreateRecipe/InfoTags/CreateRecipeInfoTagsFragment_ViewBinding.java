/*
 * Looks up the info-tags fragment's recycler view and progress bar in a source view, stores them
 * on the fragment, and connects the post button to the fragment's postRecipeButtonClick through a
 * debouncing click listener. The superclass binds its own views first in the constructor. Unbind
 * clears these references and the listener before delegating to the superclass, and it may run
 * only once.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeAbstractFragment_ViewBinding;

public class CreateRecipeInfoTagsFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  private CreateRecipeInfoTagsFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View postRecipeButton;

  @UiThread
  public CreateRecipeInfoTagsFragment_ViewBinding(final CreateRecipeInfoTagsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.infoTagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.info_tags_recycler_view, "field 'infoTagsRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.post_recipe_button, "method 'postRecipeButtonClick'");
    postRecipeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postRecipeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRecipeInfoTagsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTagsRecyclerView = null;
    target.progressBar = null;

    postRecipeButton.setOnClickListener(null);
    postRecipeButton = null;

    // The superclass unbind runs only after this class's own fields are cleared.
    super.unbind();
  }
}
