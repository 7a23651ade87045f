/*
 * Applies one typeface to a span of text both when it is measured and when it is drawn, so widths
 * and line breaks match the glyphs shown.
 */
package com.landania.youmiam.ui.view.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws a span of text with the given typeface (an app font rather than a system family).
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing and measuring share one method, because setting the typeface in only one of them
        // would lay the text out for a different font than the one drawn.
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

    private void applyTypeface(Paint paint) {
        // A null typeface (font not found) leaves the text as it is.
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
        }
    }
}
