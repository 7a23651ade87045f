/*
 * Connects the title fragment to its layout. The constructor looks up the title field, the back
 * image and the counter by id and stores them in the fragment, failing if one is absent or has
 * another type. unbind clears them again.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class CreateRecipeTitleFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  private CreateRecipeTitleFragment target;

  @UiThread
  public CreateRecipeTitleFragment_ViewBinding(CreateRecipeTitleFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", EditText.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.back_image_view, "field 'mBackImageView'", ImageView.class);
    target.mRemainingCharactersTextView = Utils.findRequiredViewAsType(source, R.id.remaining_characters_text_view, "field 'mRemainingCharactersTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateRecipeTitleFragment target = this.target;
    // Clearing the target first makes a second unbind fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mBackImageView = null;
    target.mRemainingCharactersTextView = null;

    // Parent bindings are released last, after this class's own fields.
    super.unbind();
  }
}
