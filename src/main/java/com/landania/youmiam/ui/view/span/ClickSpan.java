/*
 * Adapts the span's onClick(View) to a listener that takes no arguments, so callers need not know
 * which widget was tapped.
 */
package com.landania.youmiam.ui.view.span;

import android.view.View;

import com.landania.youmiam.util.span.NoUnderlineClickableSpan;

/**
 * Clickable text that reports to a plain listener and keeps the text's own colour, without
 * underline.
 */
public class ClickSpan extends NoUnderlineClickableSpan {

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
        // A null listener is allowed and makes the span do nothing when tapped.
        if (mListener != null) {
            mListener.onClick();
        }
    }
}
