/*
 * Stand-in for the 47deg SwipeListView fork's StartAnimListenerSort: told when a row's close
 * animation starts (isAnimating true, the row's position) and when it ends (isAnimating false,
 * position 0), so the list can resort after a swipe.
 */
package com.fortysevendeg.swipelistview;

/**
 * Listener of a SwipeListView's close animations.
 */
public interface StartAnimListenerSort {

    void startAnim(Boolean isSwiping, Boolean isAnimating, Integer position);
}
