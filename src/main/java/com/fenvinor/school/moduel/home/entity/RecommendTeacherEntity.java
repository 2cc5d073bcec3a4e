/*
 * A recommended teacher as id, name, description and one image string named image3, all read-only
 * strings that stay null when unset.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class RecommendTeacherEntity extends BaseEntity {
    private String id;
    private String name;
    private String description;
    private String image3;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage3() {
        return image3;
    }
}
