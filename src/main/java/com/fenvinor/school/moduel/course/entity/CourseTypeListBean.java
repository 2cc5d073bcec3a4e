package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.basic.MaPager;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;

import java.util.List;

/**
 * One category page: a MaPager, course entries, sub-category tabs, banners from the homepage
 * module and the course the user is currently learning.
 */
public class CourseTypeListBean extends BaseEntity {
    private MaPager pager;
    private List<CourseListEntity> list;
    /**
     * Uses the nested SubCategory type, not the top-level entity.SubCategory class of the same
     * shape; Java treats the two as unrelated types.
     */
    private List<SubCategory> subCategories;
    private List<BannerEntity> banners;
    /**
     * A single CourseListEntity, not a list; null when the response lacks it.
     */
    private CourseListEntity currentLearningCourse;

    public MaPager getPager() {
        return pager;
    }

    public List<CourseListEntity> getList() {
        return list;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public CourseListEntity getCurrentLearningCourse() {
        return currentLearningCourse;
    }

    public static class SubCategory {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
