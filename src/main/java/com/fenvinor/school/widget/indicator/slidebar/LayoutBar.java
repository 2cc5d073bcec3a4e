/*
 * Inflates a layout resource as a slide indicator view and reports its size and gravity, with
 * bottom gravity by default. The constructor keeps the inflated root's layout params. getHeight
 * and getWidth return the layout's own fixed size, or else take the tab's size and write it into
 * those params. onPageScrolled does nothing.
 */
package com.fenvinor.school.widget.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {

    protected Context context;

    protected View view;

    protected int layoutId;

    protected int width, height;

    protected ScrollBar.Gravity gravity;

    private ViewGroup.LayoutParams lp;

    public LayoutBar(Context context,
                     int layoutId) {
        this(context, layoutId, ScrollBar.Gravity.BOTTOM);
    }

    public LayoutBar(Context context,
                     int layoutId,
                     ScrollBar.Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // The unattached LinearLayout parent turns the root's size attributes into layout params;
        // with no parent they would be null below.
        this.view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        lp = view.getLayoutParams();
        this.height = view.getLayoutParams().height;
        this.width = view.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        // Match-parent and wrap-content are negative, so wrap-content with tabHeight 48 sets
        // lp.height and returns 48.
        if (height <= 0) {
            lp.height = tabHeight;
        } else {
            return height;
        }
        return tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        if (width <= 0) {
            lp.width = tabWidth;
        } else {
            return width;
        }
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public ScrollBar.Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
