/*
 * Base item for a numeric recipe info row. It creates one CreateRecipeInfoView on first use, wraps
 * it in a view holder, spans the full column count and acts as the view's picker listener.
 * Subclasses override onValueChange to write the new value into the shared recipe, and override
 * the three hooks to supply the picker value, value text and label. The base defaults are 0, empty
 * strings and a change handler that does nothing.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;

public class InfoRecyclerItem implements RecyclerItem, CreateRecipeInfoView.RecipeInfoActionListener {

  protected Recipe recipe;
  protected Context context;

  protected RecipeInfoTagsValueListener infoValueListener;

  protected ViewHolder viewHolder;

  public InfoRecyclerItem(Recipe recipe, Context context, RecipeInfoTagsValueListener infoValueListener) {
    this.recipe = recipe;
    this.context = context;
    this.infoValueListener = infoValueListener;
  }

  // ---------------------------
  // RecyclerItem
  // ---------------------------

  @Override
  public RecyclerView.ViewHolder viewHolder() {
    // The holder is created once and cached, so this item always gives the adapter the same view.
    if (viewHolder == null) {
      CreateRecipeInfoView createRecipeInfoView = new CreateRecipeInfoView(context, this);
      viewHolder = new ViewHolder(createRecipeInfoView);
    }
    return viewHolder;
  }

  @Override
  public int nbColumns(int maxNumberOfColumns) {
    // Returns the whole maximum, so each info row takes a full line.
    return maxNumberOfColumns;
  }

  // ----------------------------------
  //
  // CreateRecipeInfoView.RecipeInfoActionListener
  //
  // ----------------------------------

  @Override
  public void onValueChange(int newVal, TextView valueTextView) {}

  // ----------------------------------
  //
  //  OPEN
  //
  // ----------------------------------

  protected int infoValue() {
    // Default picker value when a subclass does not override it.
    return 0;
  }

  protected String infoLabelText() {
    return "";
  }

  protected String infoValueText() {
    return "";
  }
}
