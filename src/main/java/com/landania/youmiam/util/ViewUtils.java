/*
 * Two independent helpers. didViewReadyToRender delays a callback until the view has been laid
 * out, and animate plays a one-shot scale animation picked from the Animation enum.
 */
package com.landania.youmiam.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

/**
 * View helpers: run code once a view has its size, and small feedback animations.
 */
public class ViewUtils {

    public enum Animation {
        /**
         * The view shrinks and springs back to its size.
         */
        MORPH
    }

    public interface ViewCallback {
        void viewReady();
    }

    private ViewUtils() {
    }

    /**
     * Calls back at once when the view already has a width, else after its next layout.
     */
    public static void didViewReadyToRender(final View view, final ViewCallback callback) {
        // Only the width is tested, so a view with a width but zero height counts as ready.
        if (view.getWidth() > 0) {
            callback.viewReady();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the callback runs once rather than on
                // every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.viewReady();
            }
        });
    }

    public static void animate(final View view, Animation animation) {
        if (view == null) {
            return;
        }
        if (animation == Animation.MORPH) {
            // The view starts at 70% scale, overshoots past 100% and settles within 300 ms. A
            // repeated call restarts from 70%.
            view.setScaleX(0.7f);
            view.setScaleY(0.7f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
        }
    }
}
