/*
 * Binds RecipeGlobalView's three containers and its share row with ButterKnife. The constructor
 * resolves each id in the source view, failing if one is missing or, for the LinearLayout fields,
 * of the wrong type. It then wires the share row's click to shareWithFriendsClick. unbind clears
 * the fields and detaches that click listener, and may be called only once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class RecipeGlobalView_ViewBinding implements Unbinder {
  private RecipeGlobalView target;

  private View shareWithFriendsClickView;

  @UiThread
  public RecipeGlobalView_ViewBinding(RecipeGlobalView target) {
    this(target, target);
  }

  @UiThread
  public RecipeGlobalView_ViewBinding(RecipeGlobalView target, View source) {
    this.target = target;

    View view;
    target.mLinearLayoutIngredients = Utils.findRequiredViewAsType(source, R.id.LinearLayoutIngredients, "field 'mLinearLayoutIngredients'", LinearLayout.class);
    target.mLinearLayoutCookingType = Utils.findRequiredViewAsType(source, R.id.LinearLayoutCookingType, "field 'mLinearLayoutCookingType'", LinearLayout.class);
    target.mLinearLayoutSteps = Utils.findRequiredViewAsType(source, R.id.LinearLayoutSteps, "field 'mLinearLayoutSteps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.LinearLayoutShareWithFriends, "field 'mLinearLayoutShareWithFriends' and method 'shareWithFriendsClick'");
    target.mLinearLayoutShareWithFriends = view;
    // A separate reference is kept so unbind can still reach the share row after nulling the
    // target's field.
    shareWithFriendsClickView = view;
    // The debouncing listener suppresses repeated taps in quick succession, so a fast double tap
    // triggers only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWithFriendsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeGlobalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutIngredients = null;
    target.mLinearLayoutCookingType = null;
    target.mLinearLayoutSteps = null;
    target.mLinearLayoutShareWithFriends = null;

    // Only the click listener is removed; the touch listener the view set on itself in
    // onFinishInflate stays attached.
    shareWithFriendsClickView.setOnClickListener(null);
    shareWithFriendsClickView = null;
  }
}
