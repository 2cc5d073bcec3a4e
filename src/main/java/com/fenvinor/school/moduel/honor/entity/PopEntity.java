/*
 * Pairs a type string with a data string and leaves their meaning to callers.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

public class PopEntity extends BaseEntity {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
