/*
 * Thin subclass of AppCompatEditText that only forwards the three standard view constructors, so
 * it can be inflated from XML with or without a style attribute; it adds no behaviour of its own.
 */
package com.landania.youmiam.ui.view.editText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field, used by the recipe creation screens for the step instruction and the
 * ingredient search.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
