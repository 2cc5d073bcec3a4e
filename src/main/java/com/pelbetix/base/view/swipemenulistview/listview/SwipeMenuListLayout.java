/*
 * Builds one swipe menu as a horizontal strip of cells, one per SwipeMenuItem, each a vertical
 * stack of an optional icon and title whose view id is the item's index. Taps on a cell are
 * reported through the main and sub listeners, and the open and close methods all forward to the
 * owning row set by setLayout, so that row must be set before any click or forwarded call.
 */
package com.pelbetix.base.view.swipemenulistview.listview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetix.base.view.swipemenulistview.SwipeMenu;
import com.pelbetix.base.view.swipemenulistview.SwipeMenuItem;
import com.pelbetix.base.view.swipemenulistview.SwipeMenuListView;

public class SwipeMenuListLayout extends LinearLayout implements View.OnClickListener {

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private int position;
	private SwipeMenu mMenu;
	private SwipeMenuListView mListView;
	private SwipeMenuListItemLayout mLayout;
	private OnSwipeItemClickListener onMainItemClickListener;
	private OnSwipeItemClickListener onSubItemClickListener;

	public SwipeMenuListLayout(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		mListView = listView;
		mMenu = menu;
		int i = 0;
		// Item ids run 0, 1, 2 and so on in menu order, and onClick reports them as the index.
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addItem(item, i++);
		}
	}

	private void addItem(SwipeMenuItem item, int id) {
		// The width comes from the item and the height fills the menu, which the owning row
		// measures to its own height.
		LayoutParams params = new LayoutParams(item.getWidth(),
				LayoutParams.MATCH_PARENT);
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		// A null icon or an empty title leaves that part out; with both missing, the cell shows
		// only its background.
		if (item.getIcon() != null) {
			parent.addView(createIcon(item));
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitle(item));
		}

	}

	private ImageView createIcon(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	private TextView createTitle(SwipeMenuItem item) {
		TextView tv = new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	public SwipeMenuListView getListView() {
		return mListView;
	}

	@Override
	public void onClick(View v) {
		// Which listener fires depends on the owning row's open state, not on whether this layout
		// is that row's main or sub menu; with both listeners set and both states open, both fire.
		if (onMainItemClickListener != null && mLayout.isMainMenuOpen()) {
			onMainItemClickListener.onItemClick(this, mMenu, v.getId());
		}
		if (onSubItemClickListener != null && mLayout.isSubMenuOpen()) {
			onSubItemClickListener.onItemClick(this, mMenu, v.getId());
		}
	}

	public OnSwipeItemClickListener getOnSwipeMainItemClickListener() {
		return onMainItemClickListener;
	}

	public void setOnSwipeMainItemClickListener(
			OnSwipeItemClickListener onItemClickListener) {
		this.onMainItemClickListener = onItemClickListener;
	}

	public OnSwipeItemClickListener getOnSwipeSubItemClickListener() {
		return onSubItemClickListener;
	}

	public void setOnSwipeSubItemClickListener(
			OnSwipeItemClickListener onItemClickListener) {
		this.onSubItemClickListener = onItemClickListener;
	}

	public static interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuListLayout view, SwipeMenu menu, int index);
	}

	public void setLayout(SwipeMenuListItemLayout layout) {
		mLayout = layout;
	}

	/**
	 * Returns the row set by setLayout; the argument is not used.
	 */
	public SwipeMenuListItemLayout getLayout(SwipeMenuListItemLayout itemLayout) {
		return mLayout;
	}

	/**
	 * Forwards to the owning row, so it throws if setLayout was never called.
	 */
	public void closeMainMenu() {
		mLayout.closeMainMenu();
	}

	public void closeSubMenu() {
		mLayout.closeSubMenu();
	}

	public void openMainMenu() {
		mLayout.openMainMenu();
	}

	public void openSubMenu() {
		mLayout.openSubMenu();
	}

	public void setMainSwipEnable(boolean enable) {
		mLayout.setMainSwipEnable(enable);
	}
}
