/*
 * Binds a StepRowView's photo container and title as optional views, which stay null when the
 * source lacks their ids, and the top line as a required view; unbind nulls all three once.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class StepRowView_ViewBinding implements Unbinder {
  private StepRowView target;

  @UiThread
  public StepRowView_ViewBinding(StepRowView target) {
    this(target, target);
  }

  @UiThread
  public StepRowView_ViewBinding(StepRowView target, View source) {
    this.target = target;

    // Optional lookups still throw when a view is found but has another type.
    target.mLinearLayoutStepPhotos = Utils.findOptionalViewAsType(source, R.id.LinearLayoutStepPhotos, "field 'mLinearLayoutStepPhotos'", LinearLayout.class);
    target.mTextViewStepTitle = Utils.findOptionalViewAsType(source, R.id.TextViewStepTitle, "field 'mTextViewStepTitle'", TextView.class);
    // The top line is typed as plain View, so no cast is done and only its absence throws.
    target.mImageViewTopLine = Utils.findRequiredView(source, R.id.ImageViewTopLine, "field 'mImageViewTopLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StepRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutStepPhotos = null;
    target.mTextViewStepTitle = null;
    target.mImageViewTopLine = null;
  }
}
