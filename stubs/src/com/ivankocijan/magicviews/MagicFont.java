/*
 * Stand-in for MagicViews' MagicFont: typefaces by font file name, loaded from the app's
 * assets/fonts/<name> and cached; Typeface.DEFAULT when the file is not there.
 */
package com.ivankocijan.magicviews;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache of the fonts in assets/fonts.
 */
public final class MagicFont {

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    private MagicFont() {
    }

    public static synchronized Typeface getTypeface(Context context, String fontName) {
        if (fontName == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = sTypefaces.get(fontName);
        if (typeface == null) {
            typeface = load(context, "fonts/" + fontName);
            sTypefaces.put(fontName, typeface);
        }
        return typeface;
    }

    private static Typeface load(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            in.close();
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (IOException | RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
