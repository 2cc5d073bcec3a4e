/*
 * Builds one TabView per page of the ViewPager's adapter inside a vertical LinearLayout held in
 * this ScrollView. setupWithViewPager must be called before any tabs appear: it swaps the observed
 * adapter, adds a page listener and runs populate. populate rebuilds every tab from scratch on
 * each adapter change, then selectTab marks exactly the tab at the stored position as checked.
 * Taps call setCurrentItem, and the pager's onPageSelected calls back into selectTab, so selection
 * flows pager to tabs.
 */
package com.fenvinor.school.moduel.verticalTabLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.moduel.verticalTabLayout.adapter.TabAdapter;
import com.fenvinor.school.moduel.verticalTabLayout.widget.ITabView;

/**
 * Column of tabs bound to a ViewPager. The tabs are rebuilt whenever the pager adapter reports a
 * change; when the adapter is a TabAdapter it describes each tab, otherwise the page titles are
 * used. A tap on a tab moves the pager, and paging moves the selection.
 */
public class VerticalTabLayout extends ScrollView {
    /**
     * The only child of the ScrollView, so the tabs scroll as one column.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Index last passed to selectTab; it can exceed the child count after a rebuild until populate
     * clamps it.
     */
    private int selected;
    /**
     * Registered on the current adapter, so notifyDataSetChanged on it rebuilds every tab.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab column to at least the scroll view's height, even with few tabs.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager vp) {
        // Drops the old adapter's observer first; otherwise changes to a previously bound adapter
        // would keep rebuilding these tabs.
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(observer);
        }
        viewPager = vp;
        pagerAdapter = vp.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(observer);
        }
        // Keeps the checked tab in step when the page changes by swipe or by setCurrentItem from a
        // tap.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Builds the tabs immediately, since the observer fires only on later changes.
        populate();
    }

    private void populate() {
        tabsContainer.removeAllViews();
        // With no adapter, count is 0, so the container is left empty and the loop below never
        // reads pagerAdapter.
        int count = pagerAdapter != null ? pagerAdapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(getContext());
            if (pagerAdapter instanceof TabAdapter) {
                TabAdapter tabAdapter = (TabAdapter) pagerAdapter;
                tab.setTitle(tabAdapter.getTitle(i)).setIcon(tabAdapter.getIcon(i))
                        .setBadge(tabAdapter.getBadge(i)).setBackground(tabAdapter.getBackground(i));
            } else {
                // Reached only when count > 0, hence pagerAdapter is non-null; a null page title
                // becomes an empty tab label.
                CharSequence title = pagerAdapter.getPageTitle(i);
                tab.setTitle(new ITabView.TabTitle.Builder().setContent(title == null ? "" : title.toString()).build());
            }
            final int position = i;
            // A tap on the already current page fires no onPageSelected, but that tab is already
            // checked.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab);
        }
        // Clamps the current item to the last tab: with 3 tabs and current item 5, min(5, max(2,
        // 0)) selects 2; with 0 tabs it selects 0 and the loop in selectTab does nothing.
        selectTab(viewPager != null ? Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0)) : 0);
    }

    private void selectTab(int position) {
        // Stored first so the loop compares each index with it.
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TabView) tabsContainer.getChildAt(i)).setChecked(i == selected);
        }
    }

    /**
     * A tab: icon left of the text, with the badge number after the text.
     */
    private static class TabView extends TextView implements ITabView {
        /**
         * Starts with the builder's default title so refresh never reads a null title.
         */
        private TabTitle title = new TabTitle.Builder().build();
        private TabIcon icon;
        private TabBadge badge;
        private int backgroundRes;
        private boolean checked;

        TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 12 dp converted to pixels by screen density, truncated: density 2.0 gives 24 px,
            // density 1.5 gives 18 px.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public ITabView setTitle(TabTitle title) {
            // A null title leaves the previous one in place rather than clearing it.
            if (title != null) {
                this.title = title;
            }
            // Each setter redraws at once, so chained setters in populate redraw several times;
            // the last call leaves the full state.
            refresh();
            return this;
        }

        @Override
        public ITabView setIcon(TabIcon icon) {
            this.icon = icon;
            refresh();
            return this;
        }

        @Override
        public ITabView setBadge(TabBadge badge) {
            this.badge = badge;
            refresh();
            return this;
        }

        @Override
        public ITabView setBackground(int resId) {
            backgroundRes = resId;
            refresh();
            return this;
        }

        void setChecked(boolean checked) {
            this.checked = checked;
            // Also sets the View's selected state, which a state-aware background resource uses to
            // change its look.
            setSelected(checked);
            refresh();
        }

        private void refresh() {
            String text = title.getContent() == null ? "" : title.getContent();
            // A badge of 0 or below adds nothing; title "Math" with badge 3 shows "Math 3".
            if (badge != null && badge.getNumber() > 0) {
                text += " " + badge.getNumber();
            }
            setText(text);
            setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
            // A background resource is expected to follow the selected state itself.
            if (backgroundRes != 0) {
                setBackgroundResource(backgroundRes);
            } else {
                // Without a resource the checked tab gets a white fill and the rest stay
                // transparent.
                setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
            }
            // Resource 0 removes the left drawable, so a null icon shows no icon.
            int iconRes = icon == null ? 0 : (checked ? icon.getSelectedIcon() : icon.getNormalIcon());
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
    }
}
