/*
 * A row in a grouped reading list: either a group header built from a name and an isGroup flag, or
 * a child row wrapping one ReadingEntity.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class ReadingListEntity extends BaseEntity {
    private String groupName;
    private boolean isGroup;
    private ReadingEntity childBean;

    public ReadingListEntity(String groupName, boolean isGroup) {
        this.groupName = groupName;
        this.isGroup = isGroup;
    }

    /**
     * Leaves isGroup false and groupName null, which marks a child row.
     */
    public ReadingListEntity(ReadingEntity childBean) {
        this.childBean = childBean;
    }

    public String getGroupName() {
        return groupName;
    }

    public ReadingEntity getChildBean() {
        return childBean;
    }

    public boolean isGroup() {
        return isGroup;
    }
}
