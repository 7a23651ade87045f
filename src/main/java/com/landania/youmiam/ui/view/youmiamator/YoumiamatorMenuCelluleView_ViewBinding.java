/*
 * Fills and clears the two bound fields of a YoumiamatorMenuCelluleView, the Cellule container and
 * the title text, looking them up in a source view that defaults to the cell itself.
 */
package com.landania.youmiam.ui.view.youmiamator;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class YoumiamatorMenuCelluleView_ViewBinding implements Unbinder {
  private YoumiamatorMenuCelluleView target;

  @UiThread
  public YoumiamatorMenuCelluleView_ViewBinding(YoumiamatorMenuCelluleView target) {
    this(target, target);
  }

  @UiThread
  public YoumiamatorMenuCelluleView_ViewBinding(YoumiamatorMenuCelluleView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // error message.
    target.mCellule = Utils.findRequiredViewAsType(source, R.id.Cellule, "field 'mCellule'", RelativeLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.TextViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoumiamatorMenuCelluleView target = this.target;
    // A repeated unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCellule = null;
    target.mTextViewTitle = null;
  }
}
