/*
 * One record with amount, description and create_time strings. amount is not parsed, so any sign
 * or formatting comes from the stored text itself.
 */
package com.fenvinor.school.moduel.invite.bean;

import com.fenvinor.school.base.BaseEntity;

public class InviteDetailEntity extends BaseEntity {
    private String amount;
    private String description;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCreate_time() {
        return create_time;
    }
}
