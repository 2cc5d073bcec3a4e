/*
 * Holds a balance string and a list of ListBean entries, each with amount, description and
 * creation time.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class PointDetailBean extends BaseEntity {
    private String balance;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry. amount is text, so totals need parsing before any arithmetic.
     */
    public static class ListBean {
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
}
