/*
 * Connects a RecipeFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each view by id, stores it in the fragment's fields and attaches click
 * listeners that forward to the fragment's handler methods. unbind later reverses all of it. The
 * nine private View fields exist only so unbind can reach the clicked views again, including
 * author_view and CookModeTextView, which the fragment itself never receives. Construction must
 * happen on the UI thread after inflation, and unbind may run only once per instance.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.FeedObjectButtonsBarView;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;
import com.landania.youmiam.ui.view.RecipeGlobalView;
import com.landania.youmiam.ui.view.RecipeInfosBarView;

public class RecipeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private RecipeFragment target;

  /**
   * Views that carry a click listener are kept here as well as on the target, because two of them
   * have no field on the fragment and unbind must still clear their listeners.
   */
  private View imageView;

  private View notebookView;

  private View addServingsView;

  private View nbServingsView;

  private View removeServingsView;

  private View deliveryView;

  private View deliveryImageView;

  private View authorView;

  private View cookModeView;

  /**
   * Every lookup except linearScrollView is required, so a layout missing any of those ids makes
   * ButterKnife throw during construction, with the quoted field or method description in its
   * message. linearScrollView may be absent and is then left null.
   */
  @UiThread
  public RecipeFragment_ViewBinding(final RecipeFragment target, View source) {
    this.target = target;

    target.linearScrollView = Utils.findOptionalViewAsType(source, R.id.linearScrollView, "field 'linearScrollView'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.deliverableImageView = Utils.findRequiredViewAsType(source, R.id.deliverableImageView, "field 'deliverableImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mAuthorImageView = Utils.findRequiredViewAsType(source, R.id.author_image, "field 'mAuthorImageView'", ImageView.class);
    target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorTextView'", TextView.class);
    // The image view is fetched untyped first so the same reference can be cast into
    // mRecipeImageView and also given the click listener; the description names both uses for the
    // error message.
    View view = Utils.findRequiredView(source, R.id.image, "field 'mRecipeImageView' and method 'imageViewRecipeClick'");
    target.mRecipeImageView = Utils.castView(view, R.id.image, "field 'mRecipeImageView'", ImageView.class);
    imageView = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier debounced click is still
    // being handled, so rapid repeated taps do not call imageViewRecipeClick several times over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewRecipeClick();
      }
    });
    // mNotebookTextView (id notebook) and the clickable container notebook_view are separate
    // views, and only the container forwards clicks.
    target.mNotebookTextView = Utils.findRequiredViewAsType(source, R.id.notebook, "field 'mNotebookTextView'", TextView.class);
    // notebook_view is stored as a plain View with no cast, so any view type in the layout
    // satisfies this binding.
    view = Utils.findRequiredView(source, R.id.notebook_view, "method 'notebookViewClick'");
    target.mNotebookView = view;
    notebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notebookViewClick();
      }
    });
    target.mInfosBarView = Utils.findRequiredViewAsType(source, R.id.infos_bar, "field 'mInfosBarView'", RecipeInfosBarView.class);
    target.mButtonsBarView = Utils.findRequiredViewAsType(source, R.id.buttons_bar, "field 'mButtonsBarView'", FeedObjectButtonsBarView.class);
    target.mRecipeGlobalView = Utils.findRequiredViewAsType(source, R.id.RecipeGlobalView, "field 'mRecipeGlobalView'", RecipeGlobalView.class);
    target.mLayoutBanner = Utils.findRequiredView(source, R.id.LayoutBanner, "field 'mLayoutBanner'");
    target.mLinearLayoutBannerGlobalView = Utils.findRequiredView(source, R.id.LinearLayoutBannerGlobalView, "field 'mLinearLayoutBannerGlobalView'");
    target.mTextViewTitleBanner = Utils.findRequiredViewAsType(source, R.id.TextViewTitleBanner, "field 'mTextViewTitleBanner'", TextView.class);
    target.mLinearLayoutCookMode = Utils.findRequiredView(source, R.id.LinearLayoutCookMode, "field 'mLinearLayoutCookMode'");
    target.mProgressBarWithMessageLayout = Utils.findRequiredViewAsType(source, R.id.ProgressBarWithMessageLayout, "field 'mProgressBarWithMessageLayout'", ProgressBarWithMessageLayout.class);
    // The three servings controls follow the same pattern: each is cast into its fragment field,
    // remembered for unbind and wired to its own handler.
    view = Utils.findRequiredView(source, R.id.add_servings, "field 'addServingsButton' and method 'addServingsButtonClick'");
    target.addServingsButton = Utils.castView(view, R.id.add_servings, "field 'addServingsButton'", ImageButton.class);
    addServingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addServingsButtonClick();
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
    target.recipeProgress = Utils.findRequiredViewAsType(source, R.id.recipe_progress, "field 'recipeProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.remove_servings, "field 'removeServingsButton' and method 'removeServingsButtonClick'");
    target.removeServingsButton = Utils.castView(view, R.id.remove_servings, "field 'removeServingsButton'", ImageButton.class);
    removeServingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeServingsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryButton, "field 'deliveryButton' and method 'deliveryButtonClick'");
    target.deliveryButton = Utils.castView(view, R.id.deliveryButton, "field 'deliveryButton'", Button.class);
    deliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryButtonImage, "field 'deliveryButtonImage' and method 'deliveryButtonImageClick'");
    target.deliveryButtonImage = Utils.castView(view, R.id.deliveryButtonImage, "field 'deliveryButtonImage'", ImageButton.class);
    deliveryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonImageClick();
      }
    });
    // Only the click handler is bound here; the fragment receives no field for author_view, and
    // the same holds for CookModeTextView below.
    view = Utils.findRequiredView(source, R.id.author_view, "method 'textUserClick'");
    authorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.CookModeTextView, "method 'cookModeClick'");
    cookModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cookModeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping the old view hierarchy alive.
    // After this, the fragment must not use these fields until a new binding is made.
    target.linearScrollView = null;
    target.mNestedScrollView = null;
    target.deliverableImageView = null;
    target.mTitleTextView = null;
    target.mAuthorImageView = null;
    target.mAuthorTextView = null;
    target.mRecipeImageView = null;
    target.mNotebookTextView = null;
    target.mNotebookView = null;
    target.mInfosBarView = null;
    target.mButtonsBarView = null;
    target.mRecipeGlobalView = null;
    target.mLayoutBanner = null;
    target.mLinearLayoutBannerGlobalView = null;
    target.mTextViewTitleBanner = null;
    target.mLinearLayoutCookMode = null;
    target.mProgressBarWithMessageLayout = null;
    target.addServingsButton = null;
    target.nbServingsButton = null;
    target.recipeProgress = null;
    target.removeServingsButton = null;
    target.deliveryButton = null;
    target.deliveryButtonImage = null;

    // Removing each listener breaks the reference from the view back to the fragment that the
    // anonymous listener class holds. The view is then dropped from this binding.
    imageView.setOnClickListener(null);
    imageView = null;
    notebookView.setOnClickListener(null);
    notebookView = null;
    addServingsView.setOnClickListener(null);
    addServingsView = null;
    nbServingsView.setOnClickListener(null);
    nbServingsView = null;
    removeServingsView.setOnClickListener(null);
    removeServingsView = null;
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    deliveryImageView.setOnClickListener(null);
    deliveryImageView = null;
    authorView.setOnClickListener(null);
    authorView = null;
    cookModeView.setOnClickListener(null);
    cookModeView = null;
  }
}
