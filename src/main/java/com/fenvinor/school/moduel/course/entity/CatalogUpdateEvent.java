/*
 * Event object carrying one int position, set only in the constructor and read-only afterwards.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class CatalogUpdateEvent extends BaseEntity {
    private int position;

    public CatalogUpdateEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
