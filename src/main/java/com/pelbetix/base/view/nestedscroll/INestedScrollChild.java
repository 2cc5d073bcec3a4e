package com.pelbetix.base.view.nestedscroll;

/**
 * The scrolling child of a MyNestedScrollParent: tells the parent whether its content is scrolled
 * to its top or its bottom.
 */
public interface INestedScrollChild {
    /**
     * 内容是否滚到顶部
     */
    boolean isTopShow();

    /**
     * 内容是否滚到底部
     */
    boolean isBottomShow();
}
