/*
 * Placed in Picasso's package so it can reach the package-private singleton field. The field is
 * cleared before the old instance is shut down, so the next call to Picasso builds a new one.
 */
package com.squareup.picasso;

/**
 * Drops Picasso's process-wide instance between tests, so each test's Application sets it up anew.
 */
public final class PicassoReset {

    private PicassoReset() {
    }

    public static void reset() {
        Picasso picasso = Picasso.singleton;
        Picasso.singleton = null;
        if (picasso != null) {
            picasso.shutdown();
        }
    }
}
