/*
 * Trailing tag cell that opens tag search instead of holding a tag. It shows a fixed label, cannot
 * be modified or deleted, and asks its listener to present the search tags when selected. It uses
 * the context-only superclass constructor, so it has no Tag of its own.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.landania.youmiam.R;

public class NewTagRecyclerItem extends TagRecyclerItem {

  RecipeInfoTagsValueListener tagsValueListener;

  public NewTagRecyclerItem(Context context, RecipeInfoTagsValueListener tagsValueListener) {
    super(context);
    this.context = context;
    this.tagsValueListener = tagsValueListener;
  }

  // ----------------------------------
  //
  //  OVERRIDE
  //
  // ----------------------------------

  @Override
  public String getText() {
    return context.getResources().getString(R.string.recipe_create_new_tag);
  }

  @Override
  public Drawable getBackgroundDrawable() {
    // Keeps the normal tag background.
    return super.getBackgroundDrawable();
  }

  @Override
  public boolean canModifyOrDelete() {
    return false;
  }

  @Override
  public void didSelectTag() {
    // With no listener, selecting this cell does nothing.
    if (tagsValueListener != null) {
      tagsValueListener.shouldPresentSearchTags();
    }
  }
}
