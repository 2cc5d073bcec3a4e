/*
 * Holds one group for a BaseEntity response: ids, name, image, price, the target's name and
 * original price, status, remain_time, participant counts, whether the user joined, tip lines and
 * participant images. Every field is read-only and the numbers are strings, so callers must parse
 * them.
 */
package com.fenvinor.school.moduel.group.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupDetail extends BaseEntity {
    private String group_id;
    private String group_type_id;
    private String name;
    private String image;
    private String price;
    private String target_name;
    private String target_ori_price;
    private String status;
    private String remain_time;
    private String current_participant;
    private String max_participant;
    /**
     * Defaults to false for a new instance, whereas the string fields default to null.
     */
    private boolean join;
    /**
     * Declared as ArrayList rather than List, so getGroupBuyTip returns that concrete type.
     */
    private ArrayList<String> groupBuyTip;
    private List<ParticipantBean> participant;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_type_id() {
        return group_type_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getTarget_name() {
        return target_name;
    }

    public String getTarget_ori_price() {
        return target_ori_price;
    }

    public String getStatus() {
        return status;
    }

    public String getRemain_time() {
        return remain_time;
    }

    public String getCurrent_participant() {
        return current_participant;
    }

    public String getMax_participant() {
        return max_participant;
    }

    public boolean isJoin() {
        return join;
    }

    public ArrayList<String> getGroupBuyTip() {
        return groupBuyTip;
    }

    public List<ParticipantBean> getParticipant() {
        return participant;
    }

    /**
     * Same shape as AllGroupBean.ParticipantBean but a separate type, so the two are not
     * interchangeable.
     */
    public static class ParticipantBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
