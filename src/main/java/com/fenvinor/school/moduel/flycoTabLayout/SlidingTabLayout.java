/*
 * Keeps a row of TextView tabs, one per page, in step with a ViewPager, and draws an underline
 * that slides between tabs. Binding registers this view as the pager's page listener and calls
 * notifyDataSetChanged to rebuild the tabs. From then on, onPageScrolled updates currentTab and
 * currentOffset, scrolls the row and redraws, and onPageSelected recolors the titles.
 * setCurrentTab and notifyDataSetChanged both need a bound pager, so setViewPager has to come
 * first.
 */
package com.fenvinor.school.moduel.flycoTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.moduel.flycoTabLayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Scrollable row of tab titles bound to a ViewPager, with a line under the current tab that
 * follows the pager while it scrolls. Titles come from the array given to setViewPager or else
 * from the pager adapter's page titles.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.parseColor("#4c84ff");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * Holds only tab TextViews, so a child's index equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private String[] titles;
    private OnTabSelectListener listener;
    /**
     * The page the pager last reported. Together with currentOffset, the fraction from 0 toward 1
     * scrolled toward the next page, it places the underline.
     */
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to full width when the tabs together are narrower than the view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the view skips onDraw, and the underline would never appear.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Binds to a pager that already has its adapter; titles are its page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Detaching from the old pager stops its page changes from moving these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Gives the pager an adapter over the fragments and binds to it with these titles.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (titles == null || titles.length == 0 || titles.length != fragments.size()) {
            throw new IllegalStateException("Titles must match the fragments");
        }
        // Stored titles take priority over the adapter's page titles in notifyDataSetChanged.
        this.titles = titles;
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        setViewPager(vp);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Set before moving the pager so the colors are right even when the pager is already on
        // this page and reports no change. The listener is not told.
        currentTab = position;
        viewPager.setCurrentItem(position);
        updateTabStyles();
    }

    /**
     * Rebuilds the tabs from the titles, e.g. after the pager adapter's pages changed.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // When titles are stored, their count wins: 3 titles with a 5-page adapter give 3 tabs.
        int count = titles != null ? titles.length : (adapter != null ? adapter.getCount() : 0);
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            tabsContainer.addView(createTab(i, title == null ? "" : title));
        }
        // Clamps to the last tab: with the pager on page 5 and 3 tabs this gives 2, and with no
        // tabs it gives 0.
        currentTab = Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0));
        currentOffset = 0;
        updateTabStyles();
    }

    private View createTab(int position, CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // onDraw uses the same 15dp as the underline inset, so the line spans roughly the text
        // rather than the padding.
        int pad = dp(15);
        tv.setPadding(pad, 0, pad, 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setMinHeight(dp(40));
        tv.setOnClickListener(v -> {
            // The index is looked up at tap time rather than captured, and it is -1 once a rebuild
            // has removed this view.
            int index = tabsContainer.indexOfChild(v);
            if (index < 0) {
                return;
            }
            // Moving the pager also triggers onPageSelected, which recolors the tabs. Tapping the
            // current tab only reports a reselect.
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index);
                if (listener != null) {
                    listener.onTabSelect(index);
                }
            } else if (listener != null) {
                listener.onTabReselect(index);
            }
        });
        return tv;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) tabsContainer.getChildAt(i);
            tv.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Keeps the current tab near the middle.
        int offset = (int) (currentOffset * tab.getWidth());
        // E.g. a tab at left 300 and 100 wide in a 400-wide view with offset 0 scrolls to 300 -
        // 150 = 150, showing the tab at 150 to 250; offset 0.5 adds 50.
        smoothScrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the drag, so currentTab can differ from the selected
        // page mid-swipe. Titles are recolored only in onPageSelected.
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Interpolates toward the next tab: a tab at 0 to 100, the next at 100 to 260 and offset
        // 0.5 give left 50 and right 180.
        if (currentOffset > 0 && next != null) {
            left += currentOffset * (next.getLeft() - tab.getLeft());
            right += currentOffset * (next.getRight() - tab.getRight());
        }
        float inset = dp(15);
        float height = dp(2);
        // A dp(2)-high strip along the bottom edge, shortened by the inset at each end.
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 15dp at density 2.75 is 41.25 + 0.5, truncated to 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the caller's fragment list and titles as given; setViewPager checks beforehand that
     * their sizes match.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
