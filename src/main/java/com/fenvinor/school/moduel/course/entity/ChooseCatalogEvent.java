/*
 * Carries one position, fixed at construction with no setter; differs from CatalogUpdateEvent only
 * by type.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class ChooseCatalogEvent extends BaseEntity {
    private int position;

    public ChooseCatalogEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
