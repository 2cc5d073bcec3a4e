package com.fenvinor.school.moduel.flycoTabLayout.listener;

/**
 * Taps on the tabs of a SlidingTabLayout.
 */
public interface OnTabSelectListener {
    /**
     * A tab other than the current one was tapped; the pager has been moved to it.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
