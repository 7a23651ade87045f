/*
 * A TextView whose three constructors all end in init, so the icon typeface is set however the
 * view is made: from code, or inflated from XML with or without a default style.
 */
package com.landania.youmiam.ui.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.util.FontUtils;

/**
 * A TextView drawn with the app's icon font (R.raw.icomoon_youmiam), so its text can be icon
 * glyphs such as the miam heart.
 */
public class IcomoonTextView extends TextView {

    public IcomoonTextView(Context context) {
        super(context);
        init(context);
    }

    public IcomoonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IcomoonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * This runs after the super constructor has applied the XML attributes, so this typeface
     * replaces any typeface those attributes set.
     */
    private void init(Context context) {
        setTypeface(FontUtils.getTypefaceFromRawRessource(context, R.raw.icomoon_youmiam));
    }
}
