/*
 * Describes one group for a BaseEntity answer: id, icon, leader, price, participant limit,
 * creation time and status, all read-only strings.
 */
package com.fenvinor.school.moduel.group.entity;

import com.fenvinor.school.base.BaseEntity;

public class MyGroupBean extends BaseEntity {
    private String group_id;
    private String icon;
    private String leader;
    private String price;
    private String max_participant;
    private String create_time;
    /**
     * status and create_time are left as raw strings; nothing here parses them.
     */
    private String status;

    public String getGroup_id() {
        return group_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getLeader() {
        return leader;
    }

    public String getPrice() {
        return price;
    }

    public String getMax_participant() {
        return max_participant;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }
}
