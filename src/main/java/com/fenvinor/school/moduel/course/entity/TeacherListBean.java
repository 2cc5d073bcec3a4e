/*
 * A good_at text paired with a list of TeacherEntity items; the list is null when never filled.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class TeacherListBean extends BaseEntity {
    private String good_at;
    private List<TeacherEntity> teachers;

    public String getGood_at() {
        return good_at;
    }

    public List<TeacherEntity> getTeachers() {
        return teachers;
    }
}
