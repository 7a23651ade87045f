/*
 * Assigns the three count text views of a UserInfosBarView by looking up their ids in a source
 * view, and sets them back to null on unbind.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class UserInfosBarView_ViewBinding implements Unbinder {
  private UserInfosBarView target;

  @UiThread
  public UserInfosBarView_ViewBinding(UserInfosBarView target) {
    // Uses the target itself as the source, so the ids are searched within the target's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public UserInfosBarView_ViewBinding(UserInfosBarView target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is not a TextView, and the message
    // names the field.
    target.mTextViewRecipe = Utils.findRequiredViewAsType(source, R.id.TextViewRecipe, "field 'mTextViewRecipe'", TextView.class);
    target.mTextViewFollowers = Utils.findRequiredViewAsType(source, R.id.TextViewFollowers, "field 'mTextViewFollowers'", TextView.class);
    target.mTextViewFollowings = Utils.findRequiredViewAsType(source, R.id.TextViewFollowings, "field 'mTextViewFollowings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfosBarView target = this.target;
    // The target is set to null on the first call, so a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewRecipe = null;
    target.mTextViewFollowers = null;
    target.mTextViewFollowings = null;
  }
}
