/*
 * Holds a balance and a total, an InfoBean with an image and a URL, and a list of ListBean
 * records, each giving type, amount, rate, description and create_time. All figures are strings,
 * so any sum or comparison needs parsing first.
 */
package com.fenvinor.school.moduel.invite.bean;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class ScholarshipBean extends BaseEntity {
    private String balance;
    private String total;
    private InfoBean info;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public String getTotal() {
        return total;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A single image and URL pair; both strings are returned as received.
     */
    public static class InfoBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One record in the list. rate sits beside amount as a separate string, and nothing here
     * relates the two.
     */
    public static class ListBean {
        private String type;
        private String amount;
        private String rate;
        private String description;
        private String create_time;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getRate() {
            return rate;
        }

        public String getDescription() {
            return description;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
