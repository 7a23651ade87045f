/*
 * Callbacks from the info and tag rows to the screen that holds them: update the post button, and
 * show or hide tag search.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

public interface RecipeInfoTagsValueListener {
  void shouldUpdatePostButton();
  void shouldPresentSearchTags();
  void shouldDismissSearchTags();
}
