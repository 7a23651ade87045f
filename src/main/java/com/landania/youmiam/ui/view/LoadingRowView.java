/*
 * A row that inflates a progress spinner layout and tints the spinner red. Callers can then show
 * or hide only the spinner.
 */
package com.landania.youmiam.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;

public class LoadingRowView extends LinearLayout {

  @BindView(R.id.progress)
  protected ProgressBar mProgressBar;

  public LoadingRowView(Context context) {
    super(context);
    init(context);
  }

  public LoadingRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LoadingRowView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LoadingRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    // With this view passed as root, inflate returns this view, so bind finds the spinner inside
    // it.
    View view = inflate(context, R.layout.view_loading_row, this);
    ButterKnife.bind(view);
    // mutate() gives this spinner its own drawable state, so the red filter does not spread to
    // other progress bars that share the same drawable.
    mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN);
  }

  public void hide() {
    // GONE affects only the spinner; the row itself keeps its visibility.
    mProgressBar.setVisibility(GONE);
  }

  public void show() {
    mProgressBar.setVisibility(VISIBLE);
  }
}
