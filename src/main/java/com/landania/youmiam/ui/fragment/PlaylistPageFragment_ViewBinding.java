/*
 * Assigns the three view fields of PlaylistPageFragment from the given root by id and type. unbind
 * nulls them once and throws if it is called again.
 */
package com.landania.youmiam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class PlaylistPageFragment_ViewBinding implements Unbinder {
  private PlaylistPageFragment target;

  @UiThread
  public PlaylistPageFragment_ViewBinding(PlaylistPageFragment target, View source) {
    // The target stays set until unbind, which uses its null value to detect a second call.
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ImageView, "field 'mImageView'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewTag = Utils.findRequiredViewAsType(source, R.id.TextViewTag, "field 'mTextViewTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistPageFragment target = this.target;
    // A repeated unbind is treated as a misuse and raises IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewTitle = null;
    target.mTextViewTag = null;
  }
}
