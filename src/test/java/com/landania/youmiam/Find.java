package com.landania.youmiam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Looks up what a screen shows, as a user reads it, and builds the app's own scheme links.
 */
final class Find {

    private Find() {
    }

    /** The shown TextView under the view with exactly that text, or null. */
    static TextView text(View root, String text) {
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

    /**
     * Lets the main looper's clock run on, 100 ms at a time, until the value is non-null and not
     * false (15 s at most): what a screen shows after its fades and delays.
     */
    static <V> V await(Callable<V> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                V v = value.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
                Thread.sleep(20);
            } catch (Exception | AssertionError e) {
                // not yet
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** A start of the app with its scheme URL youmiam://action/param. */
    static Intent link(String actionAndParam) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("youmiam://" + actionAndParam));
    }
}
