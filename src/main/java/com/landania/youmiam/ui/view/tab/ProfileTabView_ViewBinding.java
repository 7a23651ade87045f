/*
 * Fills and clears the two TextView fields of a ProfileTabView by looking them up in a source
 * view, which by default is the tab itself.
 */
package com.landania.youmiam.ui.view.tab;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class ProfileTabView_ViewBinding implements Unbinder {
  private ProfileTabView target;

  @UiThread
  public ProfileTabView_ViewBinding(ProfileTabView target) {
    this(target, target);
  }

  @UiThread
  public ProfileTabView_ViewBinding(ProfileTabView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name goes into that error message.
    target.mTabViewTextViewCounter = Utils.findRequiredViewAsType(source, R.id.TabViewTextViewCounter, "field 'mTabViewTextViewCounter'", TextView.class);
    target.mTabViewTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TabViewTextViewTitle, "field 'mTabViewTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTabView target = this.target;
    // A second call finds target already null and throws, because this.target is cleared before
    // the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabViewTextViewCounter = null;
    target.mTabViewTextViewTitle = null;
  }
}
