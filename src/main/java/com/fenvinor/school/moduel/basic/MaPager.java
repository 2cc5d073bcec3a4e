/*
 * Holds the paging fields of a list response: current page, page size, total items and total
 * pages. The getters' names differ from the field names, and both getItemCount and getTotal_num
 * return total_num. IPager is the interface for results that expose both a typed list and this
 * pager.
 */
package com.fenvinor.school.moduel.basic;

import java.util.List;

/**
 * 分页信息
 **/
public class MaPager {
    private int page_num;//当前页
    private int page_size;//分页
    private int total_num;//总条数
    private int total_page;//总页数

    public int getItemCount() {
        return total_num;
    }

    public void setItemCount(int total_num) {
        this.total_num = total_num;
    }

    public int getPageCount() {
        return total_page;
    }

    public int getPageIndex() {
        return page_num;
    }

    public void setPageIndex(int index) {
        this.page_num = index;
    }

    public int getPageSize() {
        return page_size;
    }

    public void setPageSize(int pageSize) {
        this.page_size = pageSize;
    }

    public int getTotal_num() {
        return total_num;
    }

    public interface IPager<L> {
        int DEFAULT_TYPE = 0;
        List<L> getResultList(int type);
        MaPager getPager();
    }
}
