/*
 * Connects CookingSlideInfoPageFragment to its inflated info layout. The constructor finds each
 * required view, casts it into the fragment's field and, for the eight clickable ones, installs a
 * listener that forwards to the matching fragment click method. The clickable views are also kept
 * in this object's fields so that unbind can detach their listeners. unbind may run only once
 * after construction; it clears every fragment field and listener and drops the fragment
 * reference.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class CookingSlideInfoPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private CookingSlideInfoPageFragment target;

  /**
   * Each view field holds one clickable view found in the constructor, kept so that unbind can
   * remove its listener.
   */
  private View view7f0a0231;

  private View view7f0a0280;

  private View view7f0a0394;

  private View view7f0a0215;

  private View view7f0a0232;

  private View view7f0a0033;

  private View view7f0a0034;

  private View view7f0a0035;

  @UiThread
  public CookingSlideInfoPageFragment_ViewBinding(final CookingSlideInfoPageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in the message; castView throws likewise when the view has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.fragment_screen_slide_info_profile_follow_button, "field 'addFriendButton' and method 'followClick'");
    target.addFriendButton = Utils.castView(view, R.id.fragment_screen_slide_info_profile_follow_button, "field 'addFriendButton'", ImageButton.class);
    view7f0a0231 = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has run once after the first one, so a quick double tap calls followClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_btn1, "field 'mailBtn' and method 'mailClick'");
    target.mailBtn = Utils.castView(view, R.id.mail_btn1, "field 'mailBtn'", ImageView.class);
    view7f0a0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter1, "field 'twitter' and method 'twitterClick'");
    target.twitter = Utils.castView(view, R.id.twitter1, "field 'twitter'", ImageView.class);
    view7f0a0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook1, "field 'facebook' and method 'facebookClick'");
    target.facebook = Utils.castView(view, R.id.facebook1, "field 'facebook'", ImageView.class);
    view7f0a0215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_screen_slide_info_profile_image, "field 'userImage' and method 'profileClick'");
    target.userImage = Utils.castView(view, R.id.fragment_screen_slide_info_profile_image, "field 'userImage'", ImageView.class);
    view7f0a0232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileClick();
      }
    });
    // Text-only view: it is bound by type in a single call and not stored, since it has no
    // listener to clear later.
    target.teamAvion = Utils.findRequiredViewAsType(source, R.id.fragment_screen_slide_info_team_avion, "field 'teamAvion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ImageViewRecommendedRecipe1, "field 'mImageViewRecommendedRecipe1' and method 'recommendedRecipe1Click'");
    target.mImageViewRecommendedRecipe1 = Utils.castView(view, R.id.ImageViewRecommendedRecipe1, "field 'mImageViewRecommendedRecipe1'", ImageView.class);
    view7f0a0033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendedRecipe1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageViewRecommendedRecipe2, "field 'mImageViewRecommendedRecipe2' and method 'recommendedRecipe2Click'");
    target.mImageViewRecommendedRecipe2 = Utils.castView(view, R.id.ImageViewRecommendedRecipe2, "field 'mImageViewRecommendedRecipe2'", ImageView.class);
    view7f0a0034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendedRecipe2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageViewRecommendedRecipe3, "field 'mImageViewRecommendedRecipe3' and method 'recommendedRecipe3Click'");
    target.mImageViewRecommendedRecipe3 = Utils.castView(view, R.id.ImageViewRecommendedRecipe3, "field 'mImageViewRecommendedRecipe3'", ImageView.class);
    view7f0a0035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendedRecipe3Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CookingSlideInfoPageFragment target = this.target;
    // Reading target first and nulling it right after makes a second unbind throw instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendButton = null;
    target.mailBtn = null;
    target.twitter = null;
    target.facebook = null;
    target.userImage = null;
    target.teamAvion = null;
    target.mImageViewRecommendedRecipe1 = null;
    target.mImageViewRecommendedRecipe2 = null;
    target.mImageViewRecommendedRecipe3 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment, after unbind.
    view7f0a0231.setOnClickListener(null);
    view7f0a0231 = null;
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
    view7f0a0215.setOnClickListener(null);
    view7f0a0215 = null;
    view7f0a0232.setOnClickListener(null);
    view7f0a0232 = null;
    view7f0a0033.setOnClickListener(null);
    view7f0a0033 = null;
    view7f0a0034.setOnClickListener(null);
    view7f0a0034 = null;
    view7f0a0035.setOnClickListener(null);
    view7f0a0035 = null;
  }
}
