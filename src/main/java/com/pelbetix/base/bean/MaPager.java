/*
 * Paging state for list responses, with getters and setters that map item count, page index and
 * page size onto the JSON-style field names. IPager lets a response return both its list and its
 * pager.
 */
package com.pelbetix.base.bean;

import java.util.List;

/**
 * 列表分页对象
 */

public class MaPager {

    /**
     * 页数
     */
    private int total_page;

    /**
     * 当前页数
     */
    private int page_num;

    /**
     * 每页的条数
     */
    private int page_size;

    /**
     * 总条数
     */
    private int total_num;

    /**
     * 得到总条数
     */
    public int getItemCount() {
        return total_num;
    }

    /**
     * 设置总条数
     */
    public void setItemCount(int itemCount) {
        this.total_num = itemCount;
    }

    /**
     * 获得总页数
     */
    public int getPageCount() {
        return total_page;
    }

    /**
     * 得到当前页的索引
     */
    public int getPageIndex() {
        return page_num;
    }

    /**
     * 设置当前页的索引
     */
    public void setPageIndex(int pageIndex) {
        this.page_num = pageIndex;
    }

    /**
     * 获得每页条数
     */
    public int getPageSize() {
        return page_size;
    }

    /**
     * 设置每页条数
     */
    public void setPageSize(int pageSize) {
        this.page_size = pageSize;
    }


    public interface IPager<L> {

        int DEFAULT_TYPE = 0;

        /**
         * type selects which list to return; DEFAULT_TYPE, which is 0, serves callers that have a
         * single list.
         */
        List<L> getResultList(int type);

        MaPager getPager();
    }

}
