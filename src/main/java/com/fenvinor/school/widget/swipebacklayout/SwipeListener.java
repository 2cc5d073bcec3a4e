/*
 * Callback contract for swipe gestures: edge touch, scroll progress and close.
 */
package com.fenvinor.school.widget.swipebacklayout;

public interface SwipeListener {
    void onEdgeTouch();

    void onScrollToClose();

    void onScroll(float percent, int px);
}
