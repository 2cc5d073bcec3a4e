/*
 * Wraps a list of FreeCourseEntity items; the list reference is stored and returned as given and
 * stays null until setList is called.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;

import java.util.List;

/**
 * Describe: 获取课程的信息实体类(限时免费)
 */

public class FreeCourseJsonEntity extends BaseEntity {

    public List<FreeCourseEntity> getList() {
        return list;
    }

    public void setList(List<FreeCourseEntity> list) {
        this.list = list;
    }

    private List<FreeCourseEntity> list;
}
