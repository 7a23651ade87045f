/*
 * An overlay that starts hidden and swallows touches while shown. Its root is painted either
 * black_alpha or white, depending on show's argument. mShow records the last show or hide call so
 * isShow can report it.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;

public class LoadingView extends LinearLayout {

  @BindView(R.id.root)
  protected View mRootView;

  /**
   * Tracks the last show/hide call; isShow returns this, not the view's actual visibility.
   */
  private  boolean mShow;

  public LoadingView(Context context) {
    super(context);
    init(context);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Consumes touches while visible so they don't reach the views underneath.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (getVisibility() == View.VISIBLE) {
      return true;
    } else {
      return super.onTouchEvent(ev);
    }
  }

  private void init(Context context) {
    inflate(context, R.layout.view_loading, this);
    ButterKnife.bind(this);
    // Starts hidden until show is called.
    setVisibility(View.GONE);
  }

  public void show() {
    // Defaults to the black_alpha backdrop.
    show(true);
  }

  public void show(boolean withOpacity) {
    setVisibility(View.VISIBLE);
    mShow = true;

    // true paints the root with the black_alpha colour; false paints it plain white.
    if(withOpacity)
      mRootView.setBackgroundColor(getResources().getColor(R.color.black_alpha));
    else
    mRootView.setBackgroundColor(getResources().getColor(android.R.color.white));
  }

  public void hide() {
    setVisibility(View.GONE);
    mShow = false;
  }

  public boolean isShow() {
    return mShow;
  }
}
