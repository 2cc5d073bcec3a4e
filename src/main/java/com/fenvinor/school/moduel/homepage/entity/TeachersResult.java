/*
 * Holds two FamousTeacher lists, first and second, each with a plain getter and setter. Neither
 * list is initialised, so both stay null until they are set.
 */
package com.fenvinor.school.moduel.homepage.entity;

import java.util.List;

/**
 * 教师接口返回的数据类
 */
public class TeachersResult {

    private List<FamousTeacher> first;
    private List<FamousTeacher> second;

    public List<FamousTeacher> getFirst() {
        return first;
    }

    public void setFirst(List<FamousTeacher> first) {
        this.first = first;
    }

    public List<FamousTeacher> getSecond() {
        return second;
    }

    public void setSecond(List<FamousTeacher> second) {
        this.second = second;
    }
}
