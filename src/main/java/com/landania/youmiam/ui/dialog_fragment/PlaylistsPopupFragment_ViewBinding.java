/*
 * Connects PlaylistsPopupFragment's annotated fields, click methods and item-click method to the
 * views of its layout. The constructor finds each required view by id, casts it to the field's
 * type and stores it on the fragment. The close and root views get debouncing click listeners, and
 * the list gets an item listener that passes the row position to listItemClick. The three View
 * fields keep the views that carry listeners so unbind() can remove them. A second unbind()
 * throws.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class PlaylistsPopupFragment_ViewBinding implements Unbinder {

  private PlaylistsPopupFragment target;

  private View closeButtonView;

  /**
   * Kept as a plain View; unbind() casts it back to AdapterView to clear the item listener.
   */
  private View listView;

  private View rootView;

  @UiThread
  public PlaylistsPopupFragment_ViewBinding(PlaylistsPopupFragment target, View source) {
    this.target = target;

    View view;
    // Fails when binding, with the quoted description, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mTextViewCloseButton' and method 'closeButtonClick'");
    target.mTextViewCloseButton = Utils.castView(view, R.id.close_button, "field 'mTextViewCloseButton'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClick();
      }
    });
    target.mRecipeTitleTextView = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'mRecipeTitleTextView'", TextView.class);
    target.mRecipeAuthorTextView = Utils.findRequiredViewAsType(source, R.id.recipe_author, "field 'mRecipeAuthorTextView'", TextView.class);
    target.mRecipeImageView = Utils.findRequiredViewAsType(source, R.id.recipe_image, "field 'mRecipeImageView'", ImageView.class);
    // Item clicks are not debounced, unlike the button clicks; only the position p2 is forwarded,
    // while the row view and row id are dropped.
    view = Utils.findRequiredView(source, R.id.list, "field 'mListView' and method 'listItemClick'");
    target.mListView = Utils.castView(view, R.id.list, "field 'mListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.listItemClick(p2);
      }
    });
    // The progress bar has no listener, so it is not kept for unbind().
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // The root view has no field on the fragment, only a listener for rootViewClick.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'rootViewClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistsPopupFragment target = this.target;
    // The first unbind() clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewCloseButton = null;
    target.mRecipeTitleTextView = null;
    target.mRecipeAuthorTextView = null;
    target.mRecipeImageView = null;
    target.mListView = null;
    target.mProgressBar = null;

    // Listeners are cleared so the views stop holding the fragment once bindings are released.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
