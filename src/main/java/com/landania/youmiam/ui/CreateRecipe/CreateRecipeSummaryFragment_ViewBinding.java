/*
 * Copies the summary fragment's title field, picture view, steps grid and progress bar out of a
 * given view hierarchy, and wires debounced clicks on the picture and the post button. The parent
 * binding runs first, and unbind() clears these fields and listeners before clearing the parent's.
 * unbind() may run only once per binding.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.woxthebox.draglistview.DragListView;

public class CreateRecipeSummaryFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  /**
   * Kept so unbind() can clear the fragment's fields; null marks a binding that has already been
   * cleared.
   */
  private CreateRecipeSummaryFragment target;

  private View addPictureView;

  private View postRecipeButtonView;

  @UiThread
  public CreateRecipeSummaryFragment_ViewBinding(final CreateRecipeSummaryFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", EditText.class);
    // The picture view is both a field and a click source, so it is looked up once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.add_picture_image_view, "field 'mAddPictureImageView' and method 'imageViewClick'");
    target.mAddPictureImageView = Utils.castView(view, R.id.add_picture_image_view, "field 'mAddPictureImageView'", ImageView.class);
    addPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewClick();
      }
    });
    target.mStepsGridView = Utils.findRequiredViewAsType(source, R.id.steps_grid_view, "field 'mStepsGridView'", DragListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The post button is bound only for clicks; the fragment uses mPostRecipeButton from the
    // parent binding to show and hide it.
    view = Utils.findRequiredView(source, R.id.post_recipe_button, "method 'postRecipeButtonClick'");
    postRecipeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postRecipeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRecipeSummaryFragment target = this.target;
    // Calling unbind() a second time throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mAddPictureImageView = null;
    target.mStepsGridView = null;
    target.progressBar = null;

    // Detaching listeners stops the views from keeping references to the fragment after unbinding.
    addPictureView.setOnClickListener(null);
    addPictureView = null;
    postRecipeButtonView.setOnClickListener(null);
    postRecipeButtonView = null;

    super.unbind();
  }
}
