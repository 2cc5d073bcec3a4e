/*
 * Carries a single int position, fixed at construction and without a setter.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class SelectTagEvent extends BaseEntity {
    private int position;

    public SelectTagEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
