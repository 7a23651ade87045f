package com.landania.youmiam.ui.view.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text that reports to a plain listener and keeps the text's own colour, without
 * underline.
 */
public class ClickSpan extends ClickableSpan {

    /**
     * Called when the spanned text is clicked.
     */
    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener mListener;

    public ClickSpan(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
