/*
 * One promotion block: an image and a color as text, an int countdown, a total price string,
 * learn_people as a plain string list, and the course entries it covers.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class NewFreeEntity extends BaseEntity {
    private String image;
    private String color;
    /**
     * Stays 0 when never set.
     */
    private int countdown;
    private String total_price;
    private List<String> learn_people;
    private List<CourseListEntity> list;

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getTotal_price() {
        return total_price;
    }

    public List<String> getLearn_people() {
        return learn_people;
    }

    public List<CourseListEntity> getList() {
        return list;
    }
}
