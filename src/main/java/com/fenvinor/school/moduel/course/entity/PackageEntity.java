/*
 * A package with id, image and summary, all strings; nothing in the class assigns them, so they
 * stay null unless filled from outside.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class PackageEntity extends BaseEntity {
    private String id;
    private String image;
    private String summary;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }
}
