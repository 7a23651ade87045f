/*
 * Fades views in and out by animating their alpha with an ObjectAnimator. Each shorter overload
 * fills in defaults and funnels into the six-argument method: 300 ms, a start taken from the
 * current alpha, no listener, and a hidden state of INVISIBLE. That method builds the animator,
 * shows the view as it starts whenever the target is visible, and applies the end visibility only
 * when fading to exactly zero.
 */
package com.landania.youmiam.util.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationsUtils {
    public static void animateAlphaPressed(View v) {
        // Pressed feedback that drops to 0.3 and returns to 1 over 400 ms; because the target is
        // 1, visibility is never changed at the end.
        animateAlpha(v, 0.3f, 1, 400, null);
    }

    public static void animateAlpha(final View view, final float to) {
        animateAlpha(view, to, 300);
    }

    public static void animateAlpha(final View view, final float to, long duration) {
        // -1 means: animate from the view's current alpha
        animateAlpha(view, -1, to, duration, null);
    }

    public static void animateAlpha(final View view, final float from, final float to, long duration, AnimationListener listener) {
        animateAlpha(view, from, to, duration, View.INVISIBLE, listener);
    }

    public static void animateAlpha(final View view, final float from, final float to, long duration, final int visibilityToEnd, final AnimationListener listener) {
        // This stops only ViewPropertyAnimator work on the view; other ObjectAnimators are handled
        // by setAutoCancel below.
        view.animate().cancel();
        ObjectAnimator anim;
        // An exact -1 selects the single-value form, which reads the view's current alpha when the
        // animation starts.
        if (from == -1) {
            anim = ObjectAnimator
                    .ofFloat(view, "alpha", to);
        } else {
            anim = ObjectAnimator
                    .ofFloat(view, "alpha", from, to);
        }
        anim.setDuration(duration);
        // An earlier alpha fade of the same view still running (e.g. a fade-out whose end would
        // hide the view) is cancelled when this one starts.
        anim.setAutoCancel(true);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A target below 0.01, for example 0.005, leaves visibility untouched, so an
                // invisible view is not shown for an almost transparent fade.
                if (to >= 0.01f) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled fade to 0 still
                // applies visibilityToEnd and notifies the listener.
                if (to == 0) {
                    view.setVisibility(visibilityToEnd);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.start();
    }
}
