/*
 * A static placeholder view that only inflates its layout into itself. It has no @BindView fields
 * and no configure step, so the bind call assigns nothing.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.landania.youmiam.R;

public class PlayerIngredientNooneView extends RelativeLayout {

  public PlayerIngredientNooneView(Context context) {
    super(context);
    init(context);
  }

  public PlayerIngredientNooneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PlayerIngredientNooneView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    // With this view as root, the inflated content is placed inside this RelativeLayout.
    View view = inflate(context, R.layout.view_ingrediant_noone, this);
    ButterKnife.bind(view);
  }
}
