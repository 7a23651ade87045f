/*
 * Wires a FeedObjectView's child views into its fields and attaches debounced click listeners that
 * forward to the view's handler methods, then undoes all of it in unbind. The constructor finds
 * each child by resource ID under source, casts it and assigns it to a target field. For each
 * clickable child it also keeps the view in a private field so unbind can later detach its
 * listener. Required lookups throw when a view is missing. The notebook, sponsored and
 * additional-block containers, the comments layout, the additional-block text and the volume
 * button may be absent and then stay null. unbind can succeed only once per binding.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class FeedObjectView_ViewBinding implements Unbinder {
  /**
   * Bound view, set in the constructor and nulled by unbind, which treats a null here as a second
   * call.
   */
  private FeedObjectView target;

  /**
   * Views that received a click listener, kept only so unbind can detach those listeners; the
   * constructor sets these seven unconditionally.
   */
  private View titleClickView;
  private View authorImageClickView;
  private View authorNameClickView;
  private View noteBookClickView;
  private View moreButtonView;
  private View previewClickView;
  private View additionalBlockButtonView;
  /**
   * Stays null when the layout has no volumeButton, which is why unbind checks it.
   */
  private View volumeButtonView;

  @UiThread
  public FeedObjectView_ViewBinding(FeedObjectView target) {
    // Uses the view itself as the search root, so child IDs are resolved inside target's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public FeedObjectView_ViewBinding(final FeedObjectView target, View source) {
    this.target = target;

    // Reused for each child that needs both a field and a click listener, so one lookup serves
    // both purposes.
    View view;
    // The description string only feeds the exception message thrown when R.id.title is missing or
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitleTextView' and method 'titleClick'");
    target.mTitleTextView = Utils.castView(view, R.id.title, "field 'mTitleTextView'", TextView.class);
    titleClickView = view;
    // The debouncing listener drops a click that comes in while an earlier click is still being
    // debounced, so a quick double tap reaches titleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_image, "field 'mAuthorImageView' and method 'authorImageClick'");
    target.mAuthorImageView = Utils.castView(view, R.id.author_image, "field 'mAuthorImageView'", ImageView.class);
    authorImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorImageClick();
      }
    });
    target.deliverableImageView = Utils.findRequiredViewAsType(source, R.id.deliverableImageView, "field 'deliverableImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.author_name, "field 'mAuthorTextView' and method 'authorNameClick'");
    target.mAuthorTextView = Utils.castView(view, R.id.author_name, "field 'mAuthorTextView'", TextView.class);
    authorNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorNameClick();
      }
    });
    target.mAuthorView = Utils.findRequiredView(source, R.id.author_view, "field 'mAuthorView'");
    view = Utils.findRequiredView(source, R.id.notebook, "field 'mNotebookTextView' and method 'noteBookNameClick'");
    target.mNotebookTextView = Utils.castView(view, R.id.notebook, "field 'mNotebookTextView'", TextView.class);
    noteBookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteBookNameClick();
      }
    });
    // Plain findViewById, so mNotebookView and mSponsoredView are null when the layout lacks these
    // IDs, and FeedObjectView code must allow for that.
    target.mNotebookView = source.findViewById(R.id.notebook_view);
    target.mSponsoredView = source.findViewById(R.id.sponsoredView);
    // The description names only the method, but the view is still cast to Button for mMoreButton,
    // so any other widget type at this ID throws.
    view = Utils.findRequiredView(source, R.id.more_button, "method 'moreButtonClick'");
    target.mMoreButton = Utils.castView(view, R.id.more_button, "field 'mMoreButton'", Button.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreButtonClick();
      }
    });
    // Optional lookup: it yields null when the comments layout is absent, but a view of the wrong
    // type still throws.
    target.mLinearLayoutComments = Utils.findOptionalViewAsType(source, R.id.LinearLayoutComments, "field 'mLinearLayoutComments'", LinearLayout.class);
    target.mInfosBarView = Utils.findRequiredViewAsType(source, R.id.infos_bar, "field 'mInfosBarView'", RecipeInfosBarView.class);
    target.mButtonsBarView = Utils.findRequiredViewAsType(source, R.id.buttons_bar, "field 'mButtonsBarView'", FeedObjectButtonsBarView.class);
    // mPreviewView is kept as an untyped View, so no cast is needed before the preview click
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.previewView, "field 'mPreviewView'");
    target.mPreviewView = view;
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewViewClick();
      }
    });
    // additionalBlockView and additionalBlockTextView may be null, while additionalBlockButton
    // below is required.
    target.additionalBlockView = source.findViewById(R.id.additionBlockView);
    target.additionalBlockTextView = Utils.findOptionalViewAsType(source, R.id.additionBlockTextView, "field 'additionalBlockTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.additionBlockButton, "method 'additionalBlockButtonClick'");
    target.additionalBlockButton = Utils.castView(view, R.id.additionBlockButton, "field 'additionalBlockButton'", Button.class);
    additionalBlockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.additionalBlockButtonClick();
      }
    });
    target.typeNameTextView = Utils.findRequiredViewAsType(source, R.id.typeNameTextView, "field 'typeNameTextView'", TextView.class);
    // The listener and volumeButtonView are set only when the volume button exists, which is the
    // case unbind guards against.
    view = source.findViewById(R.id.volumeButton);
    if (view != null) {
      volumeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.volumeButtonClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before anything else, so a second unbind throws instead of clearing
    // fields twice.
    FeedObjectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the FeedObjectView from holding its child views after unbinding.
    target.mTitleTextView = null;
    target.mAuthorImageView = null;
    target.deliverableImageView = null;
    target.mAuthorTextView = null;
    target.mAuthorView = null;
    target.mNotebookTextView = null;
    target.mNotebookView = null;
    target.mSponsoredView = null;
    target.mMoreButton = null;
    target.mLinearLayoutComments = null;
    target.mInfosBarView = null;
    target.mButtonsBarView = null;
    target.mPreviewView = null;
    target.additionalBlockView = null;
    target.additionalBlockTextView = null;
    target.additionalBlockButton = null;
    target.typeNameTextView = null;

    // Detaching the listeners drops their references to target; these seven views cannot be null
    // here because the constructor required them.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    authorImageClickView.setOnClickListener(null);
    authorImageClickView = null;
    authorNameClickView.setOnClickListener(null);
    authorNameClickView = null;
    noteBookClickView.setOnClickListener(null);
    noteBookClickView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    additionalBlockButtonView.setOnClickListener(null);
    additionalBlockButtonView = null;
    // Guarded because the volume button may never have been found at bind time.
    if (volumeButtonView != null) {
      volumeButtonView.setOnClickListener(null);
      volumeButtonView = null;
    }
  }
}
