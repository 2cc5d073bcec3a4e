/*
 * The constructor wires both directions: a tab tap jumps the pager, and a page-change listener
 * forwards scroll progress to the indicator and the scroll bar, and selections to the indicator
 * and OnIndicatorPageChangeListener. Nothing shows until setAdapter links the adapter back to this
 * object, installs its inner FragmentPagerAdapter, builds the tabs and syncs the selection with
 * the pager. preItem holds the last selected page so the listener receives both the old and the
 * new page.
 */
package com.fenvinor.school.widget.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.widget.indicator.slidebar.ScrollBar;

/**
 * Ties a FixedIndicatorView to a ViewPager: the adapter supplies both the tab views and the page
 * fragments, a tap on a tab moves the pager, and paging moves the tab selection and scroll bar.
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Tabs and pages for an IndicatorViewPager; one fragment per tab.
     */
    public static abstract class IndicatorFragmentPagerAdapter {
        /**
         * Delegates getItem and getCount to the abstract methods, so one getCount drives both the
         * tabs and the pages.
         */
        private final FragmentPagerAdapter pagerAdapter;
        /**
         * Set by setAdapter; until then notifyDataSetChanged refreshes only the pager, not the
         * tabs.
         */
        private IndicatorViewPager owner;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * The bar drawn at the selected tab; null for none.
         */
        public ScrollBar getScrollBar() {
            return null;
        }

        /**
         * Rebuilds the tabs and tells the pager its pages changed.
         */
        public void notifyDataSetChanged() {
            // The pager is refreshed first, then the tabs are rebuilt with the same count.
            pagerAdapter.notifyDataSetChanged();
            if (owner != null) {
                owner.indicatorView.setTabs(this);
            }
        }
    }

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private ScrollBar scrollBar;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    private int preItem;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        // false jumps straight to the page without animating; the page-change listener below then
        // updates the tabs.
        indicatorView.setOnTabClickListener(position -> viewPager.setCurrentItem(position, false));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset);
                if (scrollBar != null) {
                    // The bar gets its own copy of the scroll progress, including the pixel offset
                    // the indicator doesn't use.
                    scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
                // The old value is read before it is overwritten, so the listener receives both
                // the previous and the new page.
                int pre = preItem;
                preItem = position;
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        adapter.owner = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        // Asked once: an adapter may build a new bar on every call.
        scrollBar = adapter.getScrollBar();
        indicatorView.setScrollBar(scrollBar);
        indicatorView.setTabs(adapter);
        // The pager may already be on a page other than 0, so the tabs and preItem start from its
        // current item.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
        preItem = viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // The indicator is updated here directly instead of waiting for the page-change listener.
        indicatorView.setCurrentItem(item);
    }

    public void setPageOffscreenLimit(int limit) {
        // Number of pages kept alive on each side of the current one.
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }
}
