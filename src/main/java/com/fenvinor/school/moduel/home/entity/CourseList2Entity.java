/*
 * Wraps a single list of CourseListEntity items from the course module; the list is null until
 * assigned.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.List;

public class CourseList2Entity extends BaseEntity {
    private List<CourseListEntity> list;

    public List<CourseListEntity> getList() {
        return list;
    }
}
