/*
 * Lists the group-buy options that a BaseEntity answer offers, each with an id, a participant
 * limit and a price, all held as strings.
 */
package com.fenvinor.school.moduel.group.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AvailableGroupBean extends BaseEntity {
    private List<AvailableGroupbuyListBean> available_groupbuy_list;

    public List<AvailableGroupbuyListBean> getAvailable_groupbuy_list() {
        return available_groupbuy_list;
    }

    public static class AvailableGroupbuyListBean {
        /**
         * Read-only; nothing here converts max_participant or price to numbers.
         */
        private String group_type_id;
        private String max_participant;
        private String price;

        public String getGroup_type_id() {
            return group_type_id;
        }

        public String getMax_participant() {
            return max_participant;
        }

        public String getPrice() {
            return price;
        }
    }
}
