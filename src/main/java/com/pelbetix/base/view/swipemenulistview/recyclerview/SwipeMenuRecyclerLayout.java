package com.pelbetix.base.view.swipemenulistview.recyclerview;

import android.view.View;

import com.pelbetix.base.view.swipemenulistview.SwipeMenu;
import com.pelbetix.base.view.swipemenulistview.SwipeMenuRecyclerView;
import com.pelbetix.base.view.swipemenulistview.listview.SwipeMenuListItemLayout;
import com.pelbetix.base.view.swipemenulistview.listview.SwipeMenuListLayout;

/**
 * The strip of menu item views of a RecyclerView row (main or sub menu): the list version, with
 * click listeners that receive this layout.
 */
public class SwipeMenuRecyclerLayout extends SwipeMenuListLayout {
    private final SwipeMenu mMenu;
    private final SwipeMenuRecyclerView mRecyclerView;
    private SwipeMenuListItemLayout mItemLayout;
    private OnSwipeItemClickListener onMainItemClickListener;
    private OnSwipeItemClickListener onSubItemClickListener;

    public SwipeMenuRecyclerLayout(SwipeMenu menu, SwipeMenuRecyclerView recyclerView) {
        super(menu, null);
        mMenu = menu;
        mRecyclerView = recyclerView;
    }

    public SwipeMenuRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void setLayout(SwipeMenuListItemLayout layout) {
        super.setLayout(layout);
        mItemLayout = layout;
    }

    public void setOnSwipeMainItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onMainItemClickListener = onItemClickListener;
    }

    public void setOnSwipeSubItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onSubItemClickListener = onItemClickListener;
    }

    /**
     * As in the list version, the listener of each menu that is open on the row gets the click;
     * the view id is the item's index in the menu.
     */
    @Override
    public void onClick(View v) {
        if (onMainItemClickListener != null && mItemLayout.isMainMenuOpen()) {
            onMainItemClickListener.onItemClick(this, mMenu, v.getId());
        }
        if (onSubItemClickListener != null && mItemLayout.isSubMenuOpen()) {
            onSubItemClickListener.onItemClick(this, mMenu, v.getId());
        }
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuRecyclerLayout view, SwipeMenu menu, int index);
    }
}
