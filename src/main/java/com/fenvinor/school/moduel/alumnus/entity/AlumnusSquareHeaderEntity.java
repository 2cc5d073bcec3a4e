/*
 * Bundles a list of banners, each an image plus a target id, with a list of HotAlumnusEntity
 * items; both lists are null unless assigned.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AlumnusSquareHeaderEntity extends BaseEntity {
    private List<BannersBean> banners;
    private List<HotAlumnusEntity> hot;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<HotAlumnusEntity> getHot() {
        return hot;
    }

    /**
     * Pairs a banner image string with the target_id it refers to.
     */
    public static class BannersBean {
        private String banner_image;
        private String target_id;

        public String getBanner_image() {
            return banner_image;
        }

        public String getTarget_id() {
            return target_id;
        }
    }
}
