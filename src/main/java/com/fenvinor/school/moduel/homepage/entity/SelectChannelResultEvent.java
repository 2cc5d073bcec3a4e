/*
 * Carries one int, family, fixed at construction; TagEntity keeps a field of the same name as a
 * string.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class SelectChannelResultEvent extends BaseEntity {
    private int family;

    public SelectChannelResultEvent(int family) {
        this.family = family;
    }

    public int getFamily() {
        return family;
    }
}
