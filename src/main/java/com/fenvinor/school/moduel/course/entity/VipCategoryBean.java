/*
 * A named group whose sub list holds top-level SubCategory items, each an id and a name.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class VipCategoryBean extends BaseEntity {
    private String name;
    private List<SubCategory> sub;

    public String getName() {
        return name;
    }

    public List<SubCategory> getSub() {
        return sub;
    }
}
