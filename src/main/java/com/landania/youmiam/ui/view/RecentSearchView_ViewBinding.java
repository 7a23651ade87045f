/*
 * Binds the name text view of a RecentSearchView by id, failing if the layout lacks it, and nulls
 * it again on unbind.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class RecentSearchView_ViewBinding implements Unbinder {
  private RecentSearchView target;

  @UiThread
  public RecentSearchView_ViewBinding(RecentSearchView target) {
    this(target, target);
  }

  @UiThread
  public RecentSearchView_ViewBinding(RecentSearchView target, View view) {
    this.target = target;

    target.mTextViewName = Utils.findRequiredViewAsType(view, R.id.TextViewName, "field 'mTextViewName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchView target = this.target;
    // Target is nulled right after this check, so a second unbind throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewName = null;
  }
}
