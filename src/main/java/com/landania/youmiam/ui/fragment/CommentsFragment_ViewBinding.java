/*
 * Binds the comment screen's views into CommentsFragment's fields after the base binding has run,
 * and wires the add-comment click; unbind clears both again.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment_ViewBinding;

public class CommentsFragment_ViewBinding extends AbstractRecyclerViewFragment_ViewBinding {
  private CommentsFragment target;

  private View addCommentView;

  @UiThread
  public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLinearLayoutListViewComments = Utils.findRequiredView(source, R.id.LinearLayoutListViewComments, "field 'mLinearLayoutListViewComments'");
    target.mEditTextComment = Utils.findRequiredViewAsType(source, R.id.EditTextComment, "field 'mEditTextComment'", EditText.class);
    // This one view serves both the field and the click handler. It is kept in addCommentView so
    // unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.TextViewAddComment, "field 'mTextViewAddComment' and method 'addCommentClick'");
    target.mTextViewAddComment = Utils.castView(view, R.id.TextViewAddComment, "field 'mTextViewAddComment'", TextView.class);
    addCommentView = view;
    // DebouncingOnClickListener drops a click that follows right after another, so rapid taps
    // reach addCommentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addCommentClick();
      }
    });
    target.mLinearLayoutNewComment = Utils.findRequiredView(source, R.id.LinearLayoutNewComment, "field 'mLinearLayoutNewComment'");
    target.mProgressBarAddComment = Utils.findRequiredView(source, R.id.ProgressBarAddComment, "field 'mProgressBarAddComment'");
    target.mLayoutListViewTags = Utils.findRequiredView(source, R.id.LayoutListViewTags, "field 'mLayoutListViewTags'");
    target.mTextViewTagsMessage = Utils.findRequiredViewAsType(source, R.id.TextViewTagsMessage, "field 'mTextViewTagsMessage'", TextView.class);
    target.mProgressBarTags = Utils.findRequiredView(source, R.id.ProgressBarTags, "field 'mProgressBarTags'");
    target.mListViewTags = Utils.findRequiredViewAsType(source, R.id.ListViewTags, "field 'mListViewTags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentsFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutListViewComments = null;
    target.mEditTextComment = null;
    target.mTextViewAddComment = null;
    target.mLinearLayoutNewComment = null;
    target.mProgressBarAddComment = null;
    target.mLayoutListViewTags = null;
    target.mTextViewTagsMessage = null;
    target.mProgressBarTags = null;
    target.mListViewTags = null;

    // The listener is removed so the view no longer calls into the fragment, and the base bindings
    // are released last.
    addCommentView.setOnClickListener(null);
    addCommentView = null;

    super.unbind();
  }
}
