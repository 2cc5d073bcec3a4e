package com.pelbetix.base.view.swipemenulistview.recyclerview;

import com.pelbetix.base.view.swipemenulistview.SwipeMenu;

/**
 * The wrapping SwipeMenuRecyclerAdapter checks for this interface on every bind. Only then does it
 * reset both menus and ask the three per-position flags below, so an adapter without it keeps
 * whatever swipe state its layout already had.
 */
public interface BaseSwipMenuRecyclerAdapter {

    /**
     * 取得主菜单滑动开关状态
     * @param position
     * @return
     */
    boolean getMainMenuSwipEnableByPosition(int position);

    /**
     * 取得子菜单滑动开关状态
     * @param position
     * @return
     */
    boolean getSubMenuSwipEnableByPosition(int position);

    /**
     * 取得子菜单的打开状态
     * @param position
     * @return
     */
    boolean getSubMenuOpenStatusByPosition(int position);

    /**
     * 创建主菜单
     * @param menu
     */
    void createMainMenu(SwipeMenu menu);

    /**
     * 创建二级菜单
     * @param menu
     */
    void createSubMenu(SwipeMenu menu);

    /**
     * 主菜单点击监听
     * @return
     */
    boolean onMainMenuItemClick(SwipeMenuRecyclerLayout layout, SwipeMenu menu, int index);

    /**
     * 二级菜单点击监听
     * @param layout
     * @param menu
     * @param index
     * @return
     */
    boolean onSubMenuItemClick(SwipeMenuRecyclerLayout layout, SwipeMenu menu, int index);
}
