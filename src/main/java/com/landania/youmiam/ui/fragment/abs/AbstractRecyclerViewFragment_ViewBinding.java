/*
 * Binds the fragment's view fields by id from a source view and routes clicks on the text view to
 * emptyTextViewClick. unbind nulls those fields, detaches the click listener, and works only once
 * per binding.
 */
package com.landania.youmiam.ui.fragment.abs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class AbstractRecyclerViewFragment_ViewBinding implements Unbinder {
  private AbstractRecyclerViewFragment target;

  private View errorTextView;

  @UiThread
  public AbstractRecyclerViewFragment_ViewBinding(final AbstractRecyclerViewFragment target,
      View source) {
    this.target = target;

    target.mRootView = source.findViewById(R.id.root_view);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list view is required, so Butter Knife throws if it is missing; the views bound with
    // findOptionalViewAsType or findViewById become null when absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // The view is kept so unbind can clear its listener. DebouncingOnClickListener drops rapid
    // repeated clicks.
    View view = source.findViewById(R.id.text);
    target.mErrorTextView = Utils.castView(view, R.id.text, "field 'mErrorTextView'", TextView.class);
    if (view != null) {
      errorTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.emptyTextViewClick();
        }
      });
    }
    target.mTextViewLoading = Utils.findOptionalViewAsType(source, R.id.TextViewLoading, "field 'mTextViewLoading'", TextView.class);
    target.mContentFragment = source.findViewById(R.id.content_fragment);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress2, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractRecyclerViewFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mErrorTextView = null;
    target.mTextViewLoading = null;
    target.mContentFragment = null;
    target.progressBar = null;

    // Detaches the listener so the view no longer holds a reference to the fragment.
    if (errorTextView != null) {
      errorTextView.setOnClickListener(null);
      errorTextView = null;
    }
  }
}
