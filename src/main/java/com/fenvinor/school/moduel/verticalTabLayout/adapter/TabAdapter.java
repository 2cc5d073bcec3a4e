package com.fenvinor.school.moduel.verticalTabLayout.adapter;

import com.fenvinor.school.moduel.verticalTabLayout.widget.ITabView;

/**
 * Implemented by a pager adapter to describe each tab of a VerticalTabLayout. Any of the getters
 * may return null (or 0 for the background) to leave that part out.
 */
public interface TabAdapter {
    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /**
     * Background drawable resource of the tab, 0 for none.
     */
    int getBackground(int position);
}
