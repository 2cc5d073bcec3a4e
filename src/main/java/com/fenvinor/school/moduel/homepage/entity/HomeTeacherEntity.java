/*
 * A teacher entry as id, headline, image2, course_count and fans_num, all strings. Unlike
 * FamousTeacher it has no name field, and it uses image2 rather than image3.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class HomeTeacherEntity extends BaseEntity {
    private String id;
    private String headline;
    private String image2;
    private String course_count;
    private String fans_num;

    public String getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    public String getImage2() {
        return image2;
    }

    public String getCourse_count() {
        return course_count;
    }

    public String getFans_num() {
        return fans_num;
    }
}
