/*
 * Stand-in for MagicViews' MagicTextView: a TextView whose font comes from its typeFace attribute
 * (a file name in assets/fonts, see MagicFont).
 */
package com.ivankocijan.magicviews.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ivankocijan.magicviews.MagicFont;
import com.ivankocijan.magicviews.R;

/**
 * TextView with a font from assets/fonts.
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context, attrs);
    }

    private void setFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MagicFont);
        String fontName = a.getString(R.styleable.MagicFont_typeFace);
        a.recycle();
        if (fontName != null && !isInEditMode()) {
            setTypeface(MagicFont.getTypeface(context, fontName));
        }
    }
}
