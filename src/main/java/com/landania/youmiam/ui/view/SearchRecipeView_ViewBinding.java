/*
 * Binds SearchRecipeView's photo, miam button, name, author and order views by id and routes each
 * one's clicks to the matching handler on that view. The constructor finds each required view
 * under source, casts it to the field's type, stores it in the target and in a private field here,
 * and installs a debouncing click listener. unbind clears the target's fields and removes each
 * listener through the references kept here. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.textview.IcomoonTextView;

public class SearchRecipeView_ViewBinding implements Unbinder {
  private SearchRecipeView target;

  private View view2131361980;

  private View view2131361935;

  private View view2131361978;

  private View view2131361977;

  private View view2131361979;

  @UiThread
  public SearchRecipeView_ViewBinding(SearchRecipeView target) {
    // The target is also the root searched for children, which is how a view that binds itself is
    // handled.
    this(target, target);
  }

  @UiThread
  public SearchRecipeView_ViewBinding(final SearchRecipeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.SearchRecipePhoto, "field 'mImageViewLogo' and method 'onClickPhoto'");
    // castView throws if the found view is not an ImageView.
    target.mImageViewLogo = Utils.castView(view, R.id.SearchRecipePhoto, "field 'mImageViewLogo'", ImageView.class);
    // Kept here so unbind can remove the listener even after the target's field has been nulled.
    view2131361980 = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // pending, so rapid repeated taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    // Same pattern for the miam button, so quick repeated taps reach onClickMiam once rather than
    // sending several requests.
    view = Utils.findRequiredView(source, R.id.MiamButton, "field 'mMiamButton' and method 'onClickMiam'");
    target.mMiamButton = Utils.castView(view, R.id.MiamButton, "field 'mMiamButton'", IcomoonTextView.class);
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMiam();
      }
    });
    view = Utils.findRequiredView(source, R.id.SearchRecipeName, "field 'mTextViewTitle' and method 'onClickTitle'");
    target.mTextViewTitle = Utils.castView(view, R.id.SearchRecipeName, "field 'mTextViewTitle'", TextView.class);
    view2131361978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.SearchRecipeAuthor, "field 'mTextViewAuthor' and method 'onClickAuthor'");
    target.mTextViewAuthor = Utils.castView(view, R.id.SearchRecipeAuthor, "field 'mTextViewAuthor'", TextView.class);
    view2131361977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuthor();
      }
    });
    view = Utils.findRequiredView(source, R.id.SearchRecipeOrder, "field 'mTextViewOrder' and method 'onClickOrder'");
    target.mTextViewOrder = Utils.castView(view, R.id.SearchRecipeOrder, "field 'mTextViewOrder'", TextView.class);
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecipeView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's fields are null, so configure or the click handlers would throw if
    // called on it.
    target.mImageViewLogo = null;
    target.mMiamButton = null;
    target.mTextViewTitle = null;
    target.mTextViewAuthor = null;
    target.mTextViewOrder = null;

    // Each listener is removed and its reference dropped, so the child views no longer hold a link
    // to the unbound target.
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
  }
}
