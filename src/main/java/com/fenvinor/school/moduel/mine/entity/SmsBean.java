/*
 * Carries a single code string, returned as stored and null if unset.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

public class SmsBean extends BaseEntity {
    private String code;

    public String getCode() {
        return code;
    }
}
