/*
 * Connects NewPlaylistPopupFragment's annotated fields and click methods to the views of its
 * layout, and disconnects them again. The constructor finds each required view by id, casts it
 * where the field has a narrower type, stores it on the fragment and, for the root, close and
 * submit views, installs a debouncing listener that calls the matching method. The View fields
 * keep those clickable views so unbind() can remove their listeners. unbind() can run only once.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class NewPlaylistPopupFragment_ViewBinding implements Unbinder {

  private NewPlaylistPopupFragment target;

  /**
   * Kept only so unbind() can clear this view's click listener.
   */
  private View rootView;

  private View closeButtonView;

  private View submitButtonView;

  @UiThread
  public NewPlaylistPopupFragment_ViewBinding(NewPlaylistPopupFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so a renamed
    // id fails when binding rather than later.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'rootViewClick'");
    target.mRootView = view;
    rootView = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mTextViewCloseButton' and method 'closeButtonClick'");
    // castView checks the found view against TextView and fails with the quoted description on a
    // mismatch.
    target.mTextViewCloseButton = Utils.castView(view, R.id.close_button, "field 'mTextViewCloseButton'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClick();
      }
    });
    target.mNotebookTitleEditText = Utils.findRequiredViewAsType(source, R.id.notebook_title_edittext, "field 'mNotebookTitleEditText'", EditText.class);
    target.mNotebookDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.notebook_description_edittext, "field 'mNotebookDescriptionEditText'", EditText.class);
    // The submit button has no field on the fragment, only a listener.
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'submitButtonClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlaylistPopupFragment target = this.target;
    // The first unbind() clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTextViewCloseButton = null;
    target.mNotebookTitleEditText = null;
    target.mNotebookDescriptionEditText = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    rootView.setOnClickListener(null);
    rootView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
