package com.pelbetix.base;

import java.util.List;

/**
 适配器通用接口，用于数据的刷新
 */
public interface IAdapter<L> {
    /**
     * 首次设置数据
     */
    void setData(List<L> items);

    /**
     * 加载更多
     */
    void addData(List<L> items);

    /**
     * 获取
     */
    List<L> getData();
}
