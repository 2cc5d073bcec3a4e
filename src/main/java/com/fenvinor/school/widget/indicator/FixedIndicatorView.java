/*
 * Lays out the tab views from setTabs in a horizontal row, each with weight 1 so they share the
 * width equally. IndicatorViewPager calls setCurrentItem when a page is selected and
 * onPageScrolled while the pager moves. Both store a position and an offset and invalidate, and
 * dispatchDraw then paints the scroll bar's slide view over the tabs at that place. Tab taps go
 * out through OnTabClickListener, which IndicatorViewPager sets to move the pager.
 */
package com.fenvinor.school.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvinor.school.widget.indicator.slidebar.ScrollBar;

/**
 * Row of equally wide tabs. The selected tab is marked selected (for selector drawables) and the
 * scroll bar, if any, is drawn at it and follows the pager's scrolling. Driven by an
 * IndicatorViewPager.
 */
public class FixedIndicatorView extends LinearLayout {

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private ScrollBar scrollBar;
    private OnTabClickListener onTabClickListener;
    /**
     * The selected tab; scrollPosition and scrollOffset say where the bar is drawn, which during a
     * scroll lies between tabs.
     */
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    /**
     * Rebuilds the tabs from the adapter, handing each old tab view back to it for reuse.
     */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        int count = adapter.getCount();
        // The old views are kept before removeAllViews so the adapter can reuse them as
        // convertView; beyond their count the adapter gets null.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < old.length ? old[i] : null, this);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection if it still exists, e.g. currentItem 5 with 3 tabs becomes
        // 2, and 0 tabs gives 0.
        setCurrentItem(Math.min(currentItem, Math.max(count - 1, 0)));
    }

    void setCurrentItem(int item) {
        currentItem = item;
        scrollPosition = item;
        // The offset is cleared so the bar snaps onto the selected tab.
        scrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || getChildCount() == 0) {
            return;
        }
        // min keeps the index in range if scrollPosition points past the last tab.
        View tab = getChildAt(Math.min(scrollPosition, getChildCount() - 1));
        int width = scrollBar.getWidth(tab.getWidth());
        int height = scrollBar.getHeight(getHeight());
        View slide = scrollBar.getSlideView();
        // The slide view has no parent, so it is measured and laid out by hand at the bar's size
        // before each draw.
        slide.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        slide.layout(0, 0, width, height);
        // Centred on the tab, moved towards the next one by the scroll offset.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f + scrollOffset * tab.getWidth();
        // TOP draws at y 0; otherwise the bar sits flush with the bottom edge.
        float top = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - height;
        canvas.save();
        canvas.translate(left, top);
        slide.draw(canvas);
        canvas.restore();
    }
}
