/*
 * Builds the recipe-creation list: a cover item, four info rows for preparation, baking, wait time
 * and servings, tag items in three groups, and a trailing new-tag item. Each item supplies its own
 * cached view holder. getItemViewType gives every item a distinct type, so onCreateViewHolder can
 * return that item's holder. Tag items call back through TagRecyclerItemListener to add or remove
 * themselves, which also changes the recipe's tag list and refreshes the whole list.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the recipe infos and tags
 */

public class InfoTagsAdapter extends AbstractRecyclerAdapter implements TagRecyclerItemListener {

  /**
   * Display order; adapter positions index into this list.
   */
  private List<RecyclerItem> items = new ArrayList<>();

  private Recipe recipe;
  private Context context;

  private RecipeInfoTagsValueListener infoValueListener;

  /**
   * Kept so animateServingsWhenNotSet can reach the servings row's view.
   */
  private NbServingsRecyclerItem nbServingsRecyclerItem;

  /**
   * Every item ever shown, indexed by its view type.
   */
  private List<RecyclerItem> viewTypeItems = new ArrayList<>();

  public InfoTagsAdapter(Recipe recipe, Context context, RecipeInfoTagsValueListener infoValueListener) {

    // With a null recipe no field is set and items stays empty, so the list is empty and context
    // stays null.
    if (recipe != null) {
      // Column limit inherited from AbstractRecyclerAdapter, set to 3 here.
      this.maxNumberColumns = 3;
      this.recipe = recipe;
      this.context = context;
      this.infoValueListener = infoValueListener;

      CoverRecyclerItem coverRecyclerItem = new CoverRecyclerItem(recipe, context);
      items.add(coverRecyclerItem);

      PreparationTimeRecyclerItem preparationTimeRecyclerItem = new PreparationTimeRecyclerItem(recipe, context, infoValueListener);
      items.add(preparationTimeRecyclerItem);

      BakingTimeRecyclerItem bakingTimeRecyclerItem = new BakingTimeRecyclerItem(recipe, context, infoValueListener);
      items.add(bakingTimeRecyclerItem);

      WaitTimeRecyclerItem waitTimeRecyclerItem = new WaitTimeRecyclerItem(recipe, context, infoValueListener);
      items.add(waitTimeRecyclerItem);

      nbServingsRecyclerItem = new NbServingsRecyclerItem(recipe, context, infoValueListener);
      items.add(nbServingsRecyclerItem);

      // We order the tags inside 3 categories:
      // the activated tags, the activated pre tags
      // and the not activated pre tags
      List<Tag> allActivatedTags = Tag.getTags(true, false,  recipe.getTags());
      List<Tag> allActivatedPreTags = Tag.getTags(true, true, recipe.getTags());
      List<Tag> allNotActivatedPreTags = Tag.getTags(false, true, recipe.getTags());

      // And we add them to the adapter
      List<List<Tag>> allTagsArray = new ArrayList<>();
      allTagsArray.add(allActivatedTags);
      allTagsArray.add(allActivatedPreTags);
      allTagsArray.add(allNotActivatedPreTags);

      // The groups are appended in the order above, so activated tags come first and non-activated
      // pre tags last, all before the new-tag item.
      for (List<Tag> aTagArray : allTagsArray) {
        for (Tag aTag : aTagArray) {
          TagRecyclerItem tagRecyclerItem = new TagRecyclerItem(aTag, context, this);
          items.add(tagRecyclerItem);
        }
      }

      // The new-tag item must stay last, because addTagToRecyclerView inserts new tags just before
      // the final item.
      NewTagRecyclerItem newTagRecyclerItem = new NewTagRecyclerItem(context, infoValueListener);
      items.add(newTagRecyclerItem);
    }
  }

  /**
   * Every item is its own view type, so each item's cached view holder is created for exactly
   * that item, wherever it moves.
   */
  @Override
  public int getItemViewType(int position) {
    // Identity search over every item seen so far. An unseen item is appended and gets the next
    // index, so on the first pass positions 0, 1, 2 get types 0, 1, 2. A removed item keeps its
    // slot, and a tag added later gets the next unused index, so viewTypeItems only grows.
    RecyclerItem anItem = items.get(position);
    for (int i = 0; i < viewTypeItems.size(); i++) {
      if (viewTypeItems.get(i) == anItem) {
        return i;
      }
    }
    viewTypeItems.add(anItem);
    return viewTypeItems.size() - 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view type indexes the list of items by identity.
    RecyclerItem anItem = viewTypeItems.get(viewType);

    // Returns the item's cached holder rather than inflating a new view.
    return anItem.viewHolder();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    RecyclerItem anItem = items.get(position);

    // Holders of any other class are left unconfigured.
    if (viewHolder instanceof RecyclerItem.ViewHolder) {
      ((RecyclerItem.ViewHolder)viewHolder).cellView.configure(anItem);
    }
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  // ------------------------------------------
  //
  //  OPEN
  //
  // ------------------------------------------

  public List<RecyclerItem> getItems() {
    // Returns the live list, not a copy, so a caller's changes affect what the adapter shows.
    return items;
  }

  /**
   * Does nothing when context was never set, which happens when the recipe was null. Otherwise it
   * shakes the servings row's item view.
   */
  public void animateServingsWhenNotSet() {
    if (context != null) {
      Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
      nbServingsRecyclerItem.viewHolder().itemView.startAnimation(animShake);
    }
  }

  // ---------------------------------
  //
  // TagRecyclerItemListener
  //
  // ---------------------------------

  @Override
  public void removeTagFromRecyclerView(TagRecyclerItem tagRecyclerItem) {
    // The item leaves both the display and the recipe's tags before the whole list is redrawn.
    items.remove(tagRecyclerItem);
    recipe.getTags().remove(tagRecyclerItem.getTag());

    notifyDataSetChanged();
  }

  @Override
  public void addTagToRecyclerView(TagRecyclerItem tagRecyclerItem) {
    // Tag search is dismissed before the tag is added.
    if (infoValueListener != null) {
      infoValueListener.shouldDismissSearchTags();
    }

    Tag newTag = tagRecyclerItem.getTag();
    // The chosen tag is marked activated and deletable before it joins the recipe.
    newTag.setActivated(true);
    newTag.setCanDelete(true);

    // Inserting at size minus one keeps the new-tag item last. With 10 items, the tag goes to
    // index 9 and the new-tag item moves to index 10. An empty list just appends.
    if (items.size() >= 1) {
      items.add(items.size() - 1, tagRecyclerItem);
    }
    else {
      items.add(tagRecyclerItem);
    }
    recipe.getTags().add(newTag);
    notifyDataSetChanged();
  }
}
