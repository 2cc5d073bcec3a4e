/*
 * Wraps the list of CourseListEntity items returned for a tag, stored and returned by reference
 * and null until set.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

/**
 * Describe:获取标签下的课程列表
 */

public class TagCourseEntity extends BaseEntity {

    private List<CourseListEntity> course;

    public List<CourseListEntity> getCourse() {
        return course;
    }

    public void setCourse(List<CourseListEntity> course) {
        this.course = course;
    }
}
