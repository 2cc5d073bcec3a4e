/*
 * A top-level id and name pair, used by VipCategoryBean's sub list; both values are strings.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class SubCategory extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
