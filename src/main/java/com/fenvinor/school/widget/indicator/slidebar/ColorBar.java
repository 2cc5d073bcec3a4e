package com.fenvinor.school.widget.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A plain coloured bar of a fixed size (px) at the bottom of the tab. A size of 0 or less
 * follows the tab.
 */
public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;
    private final int width;

    public ColorBar(Context context, int color, int height, int width) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
        this.width = width;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height > 0 ? height : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width > 0 ? width : tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
