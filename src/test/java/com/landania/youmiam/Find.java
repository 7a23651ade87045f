/*
 * Static helpers that walk a view tree depth-first. all collects every view of a type, the root
 * first and then each child's subtree in child order; first and text pick from that list; link
 * builds a view intent on the app's own URL scheme.
 */
package com.landania.youmiam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up what a screen shows, as a user reads it, and builds the app's own scheme links.
 */
final class Find {

    private Find() {
    }

    /** The shown TextView under the view with exactly that text, or null. */
    static TextView text(View root, String text) {
        // Only shown views count, so a hidden view with the same label earlier in the tree is
        // skipped. The match is exact, with no trimming or case folding.
        for (TextView t : all(root, TextView.class)) {
            if (t.isShown() && text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    static <T extends View> T first(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** A start of the app with its scheme URL youmiam://action/param. */
    static Intent link(String actionAndParam) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("youmiam://" + actionAndParam));
    }
}
