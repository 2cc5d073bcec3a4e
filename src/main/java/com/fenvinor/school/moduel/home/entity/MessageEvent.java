/*
 * Carries a single message string, fixed at construction and read back through getMessage.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class MessageEvent extends BaseEntity {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
