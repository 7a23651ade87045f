/*
 * Callback run once an alpha animation started through AnimationsUtils finishes.
 */
package com.landania.youmiam.util.animations;

public interface AnimationListener {
    void onAnimationEnd();
}
