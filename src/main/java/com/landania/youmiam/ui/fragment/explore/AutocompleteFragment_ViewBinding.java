/*
 * Binds AutocompleteFragment's two view fields to views looked up by id under the given root,
 * failing if either view is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ivankocijan.magicviews.views.MagicTextView;
import com.landania.youmiam.R;

public class AutocompleteFragment_ViewBinding implements Unbinder {
  private AutocompleteFragment target;

  @UiThread
  public AutocompleteFragment_ViewBinding(AutocompleteFragment target, View source) {
    this.target = target;

    target.mTextViewRecent = Utils.findRequiredViewAsType(source, R.id.TextViewRecent, "field 'mTextViewRecent'", MagicTextView.class);
    target.mListViewRecent = Utils.findRequiredViewAsType(source, R.id.ListViewRecent, "field 'mListViewRecent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutocompleteFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewRecent = null;
    target.mListViewRecent = null;
  }
}
