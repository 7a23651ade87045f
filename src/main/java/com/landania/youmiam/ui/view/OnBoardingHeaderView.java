/*
 * A header with three text lines (picto, title and message) that configure fills. Each line shows
 * its text, or collapses when given null. The getters expose the bound TextViews so callers can
 * style them further.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;

public class OnBoardingHeaderView extends LinearLayout {

  @BindView(R.id.TextViewPicto)
  protected TextView mTextViewPicto;

  @BindView(R.id.TextViewTitle)
  protected TextView mTextViewTitle;

  @BindView(R.id.TextViewMessage)
  protected TextView mTextViewMessage;

  public OnBoardingHeaderView(Context context) {
    super(context);
    init(context);
  }

  public OnBoardingHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public OnBoardingHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    View view = inflate(context, R.layout.view_onboarding_header, this);
    ButterKnife.bind(view);
  }

  /**
   * Each argument is handled on its own; for example, configure(null, "Hi", null) leaves only the
   * title visible.
   */
  public void configure(String picto, String title, String message) {
    updateTextView(mTextViewPicto, picto);
    updateTextView(mTextViewTitle, title);
    updateTextView(mTextViewMessage, message);
  }

  private void updateTextView(TextView textView, String text) {
    // An empty string still counts as text and keeps the line visible; only null collapses it.
    if(text != null) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
    else
    {
      textView.setVisibility(View.GONE);
      // Clearing the text keeps a reused header from holding stale content while the line is
      // hidden.
      textView.setText("");
    }
  }

  public TextView getTextViewPicto() {
    return mTextViewPicto;
  }

  public TextView getTextViewTitle() {
    return mTextViewTitle;
  }

  public TextView getTextViewMessage() {
    return mTextViewMessage;
  }
}
