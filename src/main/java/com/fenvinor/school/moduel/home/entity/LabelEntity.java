/*
 * A label as an id and a name plus the boolean isMyCourseLabel, which reads false unless set to
 * true.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class LabelEntity extends BaseEntity {
    private String id;
    private String name;
    private boolean isMyCourseLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIsMyCourseLabel() {
        return isMyCourseLabel;
    }
}
