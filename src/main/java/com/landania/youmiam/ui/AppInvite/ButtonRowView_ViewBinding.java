package com.landania.youmiam.ui.AppInvite;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the button row's button and routes its tap to buttonTapped.
 */
public class ButtonRowView_ViewBinding implements Unbinder {
  private ButtonRowView target;

  private View buttonView;

  @UiThread
  public ButtonRowView_ViewBinding(ButtonRowView target) {
    this(target, target);
  }

  @UiThread
  public ButtonRowView_ViewBinding(final ButtonRowView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonTapped'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
