package com.pelbetix.base.view.banner;

import com.fenvinor.school.widget.banner.BannerData;

/**
 * onClick receives a list index; onPageSelected receives the raw pager position.
 */
public interface BannerListener {

    /**
     * 点击轮播图回调
     *
     * @param position   点击位置
     * @param bannerData 轮播图数据
     */
    void onClick(int position, BannerData bannerData);

    /**
     * 轮播图切换回调
     *
     * @param position 选中的页面位置
     */
    void onPageSelected(int position);
}
