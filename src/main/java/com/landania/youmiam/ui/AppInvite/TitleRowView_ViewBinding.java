package com.landania.youmiam.ui.AppInvite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the title row's text view.
 */
public class TitleRowView_ViewBinding implements Unbinder {
  private TitleRowView target;

  @UiThread
  public TitleRowView_ViewBinding(TitleRowView target) {
    this(target, target);
  }

  @UiThread
  public TitleRowView_ViewBinding(TitleRowView target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
