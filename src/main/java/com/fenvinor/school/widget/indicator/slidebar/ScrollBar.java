package com.fenvinor.school.widget.indicator.slidebar;

import android.view.View;

/**
 * The bar a FixedIndicatorView draws under (or over) the selected tab and slides along while the
 * pager scrolls.
 */
public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    /**
     * Bar height for a tab of the given height.
     */
    int getHeight(int tabHeight);

    /**
     * Bar width for a tab of the given width.
     */
    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
