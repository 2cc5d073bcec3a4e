/*
 * Wraps one list of TagEntity items, which is null until assigned.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AllTagEntity extends BaseEntity {
    private List<TagEntity> list;

    public List<TagEntity> getList() {
        return list;
    }
}
