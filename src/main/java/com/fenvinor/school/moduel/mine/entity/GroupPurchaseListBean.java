/*
 * Holds one group entry: group and order ids, name and price, leader name and icon, participant
 * counts, remaining and end time, target details, and a list of tip strings. Values that look
 * numeric are all strings. remain_time is the only field with a setter, so callers can overwrite
 * it in place on a shared object.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupPurchaseListBean extends BaseEntity {
    private String group_id;
    private String order_id;
    private String name;
    private String price;
    private String status;
    private String is_join;
    private String leader_name;
    private String leader_icon;
    private String current_participant;
    private String max_participant;
    private String remain_time;
    private String end_time;
    private String target_id;
    private String target_type;
    private String target_name;
    private String target_ori_price;
    private ArrayList<String> groupBuyTip;

    public String getGroup_id() {
        return group_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_join() {
        return is_join;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public String getLeader_icon() {
        return leader_icon;
    }

    /**
     * Both participant counts are strings, and comparing them as text goes wrong: "3" sorts after
     * "10". Parse them before any numeric comparison.
     */
    public String getCurrent_participant() {
        return current_participant;
    }

    public String getMax_participant() {
        return max_participant;
    }

    public String getRemain_time() {
        return remain_time;
    }

    /**
     * The only mutator. Changing the value here changes it for every holder of this same object
     * reference.
     */
    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTarget_name() {
        return target_name;
    }

    public String getTarget_ori_price() {
        return target_ori_price;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * object.
     */
    public ArrayList<String> getGroupBuyTip() {
        return groupBuyTip;
    }
}
