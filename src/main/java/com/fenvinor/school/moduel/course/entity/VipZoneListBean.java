/*
 * Holds one page of the VIP zone: a banner, sub-categories, the course list, the course being
 * learned and the MaPager paging data. It implements MaPager.IPager<CourseListEntity> so paging
 * code can read getPager. All fields are stored and returned by reference, with no copies or
 * defaults.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.basic.MaPager;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;

import java.util.List;

/**
 * Describe: 课程列表实体类
 */
public class VipZoneListBean extends BaseEntity implements MaPager.IPager<CourseListEntity> {

    private BannerEntity ad;

    private MaPager pager;

    private List<SubCategory> categories;

    private List<CourseListEntity> list;

    private CourseListEntity currentLearningCourse;

    /**
     * Returns the MaPager stored by setPager, or null if it was never set.
     */
    @Override
    public MaPager getPager() {
        return pager;
    }

    public void setPager(MaPager pager) {
        this.pager = pager;
    }

    /**
     * Despite the plural name, the getter and setter back the single BannerEntity field ad, not a
     * list.
     */
    public BannerEntity getBanners() {
        return ad;
    }

    public void setBanners(BannerEntity ad) {
        this.ad = ad;
    }

    /**
     * Backs the categories field; the list is returned by reference and is null until set.
     */
    public List<SubCategory> getSubCategories() {
        return categories;
    }

    public void setSubCategories(List<SubCategory> categories) {
        this.categories = categories;
    }

    public List<CourseListEntity> getList() {
        return list;
    }

    public void setList(List<CourseListEntity> list) {
        this.list = list;
    }

    public CourseListEntity getCurrentLearningCourse() {
        return currentLearningCourse;
    }

    public void setCurrentLearningCourse(CourseListEntity currentLearningCourse) {
        this.currentLearningCourse = currentLearningCourse;
    }

    @Override
    public List<CourseListEntity> getResultList(int id) {
        return null;
    }

}
