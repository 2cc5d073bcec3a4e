/*
 * A teacher profile with an id, a name, a headline and image3, plus course_count and fans_num kept
 * as strings.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class FamousTeacher extends BaseEntity {
    private String id;
    private String name;
    private String headline;
    private String image3;
    /**
     * The counts are strings, so they need parsing before any arithmetic or numeric sort.
     */
    private String course_count;
    private String fans_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadline() {
        return headline;
    }

    public String getImage3() {
        return image3;
    }

    public String getCourse_count() {
        return course_count;
    }

    public String getFans_num() {
        return fans_num;
    }
}
