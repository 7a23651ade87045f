/*
 * Binds the share fragment's container view, info text, recipe name text and background image. It
 * attaches debouncing click listeners that call the fragment's close, Facebook, Twitter and share
 * methods. Each clickable view is kept in its own field so unbind can remove its listener.
 * Superclass binding runs first in the constructor and last in unbind, and a second unbind throws.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeAbstractFragment_ViewBinding;

public class CreateRecipeShareFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  private CreateRecipeShareFragment target;

  private View closeButton;

  private View facebookButton;

  private View twitterButton;

  private View shareButton;

  @UiThread
  public CreateRecipeShareFragment_ViewBinding(final CreateRecipeShareFragment target, View source) {
    super(target, source);

    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoTextView'", TextView.class);
    target.recipeNameTextView = Utils.findRequiredViewAsType(source, R.id.recipe_name_text_view, "field 'recipeNameTextView'", TextView.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundImageView'", ImageView.class);
    // One local is reused for all four clickable views. It is reassigned before each listener is
    // set, so every listener goes on the view just looked up.
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClick'");
    closeButton = view;
    // The debouncing listener drops a rapid second tap, so the close flow does not run twice from
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter rather than the field, so it is
        // the removal in unbind, not the nulled field, that stops further calls.
        target.closeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_image_view, "method 'facebookButtonClick'");
    facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_image_view, "method 'twitterButtonClick'");
    twitterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image_view, "method 'shareButtonClick'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRecipeShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.infoTextView = null;
    target.recipeNameTextView = null;
    target.backgroundImageView = null;

    // Each listener is removed before its view field is dropped, because the field is the only
    // handle to that view here.
    closeButton.setOnClickListener(null);
    closeButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    twitterButton.setOnClickListener(null);
    twitterButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;

    // Superclass views are released after this class's own.
    super.unbind();
  }
}
