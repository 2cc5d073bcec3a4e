package com.fenvinor.school.widget.listview;

import java.util.List;

/**
 * 二级展开
 */

public interface IExpandBean<E> {
    /**
     * 二级列表
     */
    List<E> getChildList();
}
