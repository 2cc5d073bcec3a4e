/*
 * One list entry reused by CourseListBean, CourseTypeListBean and NewFreeEntity. It has only
 * getters, so every value is fixed once filled. Identity comes as three ids (id, course_id,
 * package_id) plus first_video_id, and the title comes as both name and course_name.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class CourseListEntity extends BaseEntity {
    private String id;
    private String course_id;
    private String package_id;
    private String first_video_id;
    private String name;
    private String course_name;
    private String category;
    private String description;
    private String book_description;
    private String image;
    private String image2;
    private String duration;
    private String teacher_name;
    private String teacher_description;
    /**
     * media_type and play_num are ints here, while CourseEntity keeps media_type and play_num as
     * strings; code moving values between the two must convert.
     */
    private int media_type;
    private int play_num;
    /**
     * studentsCount is the one camelCase key; the rest use underscores.
     */
    private int studentsCount;
    private String percent;
    private String status;
    /**
     * pay_status is text here, not the boolean used by CourseEntity.
     */
    private String pay_status;
    private String is_new;
    /**
     * price and origin_price are strings, so arithmetic on them needs parsing first.
     */
    private String price;
    private String origin_price;
    private PriceList price_list;
    /**
     * children_num and course_count are both counts kept as strings.
     */
    private String children_num;
    private String course_count;

    public String getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getFirst_video_id() {
        return first_video_id;
    }

    public String getName() {
        return name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getBook_description() {
        return book_description;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getDuration() {
        return duration;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_description() {
        return teacher_description;
    }

    public int getMedia_type() {
        return media_type;
    }

    public int getPlay_num() {
        return play_num;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public String getPercent() {
        return percent;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public PriceList getPrice_list() {
        return price_list;
    }

    public String getChildren_num() {
        return children_num;
    }

    public String getCourse_count() {
        return course_count;
    }
}
