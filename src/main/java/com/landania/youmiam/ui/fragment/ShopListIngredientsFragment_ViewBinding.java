/*
 * Fills ShopListIngredientsFragment's view fields from its inflated layout and attaches click
 * handlers to the three servings controls and the two delivery controls. Required lookups throw
 * when a view is missing or has the wrong type. The recipe info view, play image, recipe cover
 * view and cover image are looked up without the presence check and stay null when the layout
 * lacks them, so the fragment must test those for null. unbind nulls every field and removes the
 * five listeners.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fortysevendeg.swipelistview.SwipeListViewWrapContent;
import com.landania.youmiam.R;

/**
 * Binds the shop list ingredients screen: servings buttons, recipe header (optional views),
 * delivery controls and the swipe list; the servings and delivery controls get their click
 * handlers.
 */
public class ShopListIngredientsFragment_ViewBinding implements Unbinder {
  private ShopListIngredientsFragment target;

  /**
   * Plain View references to the five clickable controls, kept only so unbind can remove their
   * listeners.
   */
  private View removeServingsView;

  private View nbServingsView;

  private View addServingsView;

  private View deliveryButtonView;

  private View deliveryButtonImageView;

  @UiThread
  public ShopListIngredientsFragment_ViewBinding(final ShopListIngredientsFragment target, View source) {
    this.target = target;

    View view;
    // The servings controls come as remove, count and add, and each tap goes to the fragment's
    // matching Click method.
    view = Utils.findRequiredView(source, R.id.remove_servings, "field 'removeServingsButton' and method 'removeServingsButtonClick'");
    target.removeServingsButton = Utils.castView(view, R.id.remove_servings, "field 'removeServingsButton'", ImageButton.class);
    removeServingsView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeServingsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_servings, "field 'nbServingsButton' and method 'nbServingsButtonClick'");
    target.nbServingsButton = Utils.castView(view, R.id.nb_servings, "field 'nbServingsButton'", Button.class);
    nbServingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nbServingsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_servings, "field 'addServingsButton' and method 'addServingsButtonClick'");
    target.addServingsButton = Utils.castView(view, R.id.add_servings, "field 'addServingsButton'", ImageButton.class);
    addServingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addServingsButtonClick();
      }
    });
    // findViewById and findOptionalViewAsType return null when the id is absent, so these header
    // views exist only in layouts that declare them. findOptionalViewAsType still throws if the
    // view exists with another type.
    target.mRecipeInfoView = source.findViewById(R.id.recipeInfoView);
    target.playImageView = Utils.findOptionalViewAsType(source, R.id.playImageView, "field 'playImageView'", ImageView.class);
    target.recipeProgress = Utils.findRequiredViewAsType(source, R.id.recipe_progress, "field 'recipeProgress'", ProgressBar.class);
    target.deliverableTextView = Utils.findRequiredViewAsType(source, R.id.deliverableTextView, "field 'deliverableTextView'", TextView.class);
    // The delivery text button and the delivery image button each get their own handler.
    view = Utils.findRequiredView(source, R.id.deliveryButton, "field 'deliveryButton' and method 'deliveryButtonClick'");
    target.deliveryButton = Utils.castView(view, R.id.deliveryButton, "field 'deliveryButton'", Button.class);
    deliveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryButtonImage, "field 'deliveryButtonImage' and method 'deliveryButtonImageClick'");
    target.deliveryButtonImage = Utils.castView(view, R.id.deliveryButtonImage, "field 'deliveryButtonImage'", ImageButton.class);
    deliveryButtonImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonImageClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mRecipeCoverView = source.findViewById(R.id.recipeCoverView);
    target.mRecipeCoverImageView = Utils.findOptionalViewAsType(source, R.id.recipeCoverImageView, "field 'mRecipeCoverImageView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SwipeListViewWrapContent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListIngredientsFragment target = this.target;
    // The target is cleared before its fields, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeServingsButton = null;
    target.nbServingsButton = null;
    target.addServingsButton = null;
    // The optional views are nulled too, which does nothing when they were never found.
    target.mRecipeInfoView = null;
    target.playImageView = null;
    target.recipeProgress = null;
    target.deliverableTextView = null;
    target.deliveryButton = null;
    target.deliveryButtonImage = null;
    target.progressBar = null;
    target.mRecipeCoverView = null;
    target.mRecipeCoverImageView = null;
    target.mListView = null;

    // Only the five clickable views had listeners, so only they are reset; the other views were
    // plain lookups.
    removeServingsView.setOnClickListener(null);
    removeServingsView = null;
    nbServingsView.setOnClickListener(null);
    nbServingsView = null;
    addServingsView.setOnClickListener(null);
    addServingsView = null;
    deliveryButtonView.setOnClickListener(null);
    deliveryButtonView = null;
    deliveryButtonImageView.setOnClickListener(null);
    deliveryButtonImageView = null;
  }
}
