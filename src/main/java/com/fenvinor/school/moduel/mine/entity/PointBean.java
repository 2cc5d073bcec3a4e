/*
 * Holds a boolean status, three image or URL strings, and a CheckinBean that carries a streak, a
 * point count and a week_list of strings.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class PointBean extends BaseEntity {
    private boolean status;
    private String image;
    private String keyword_image;
    private String qrcode_url;
    private CheckinBean checkin;

    public boolean isStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getKeyword_image() {
        return keyword_image;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public CheckinBean getCheckin() {
        return checkin;
    }

    /**
     * Nested record. getCheckin() returns null if it was never set, and getWeek_list() hands back
     * the stored list itself, not a copy.
     */
    public static class CheckinBean {
        private int streak;
        private int point;
        private List<String> week_list;

        public int getStreak() {
            return streak;
        }

        public int getPoint() {
            return point;
        }

        public List<String> getWeek_list() {
            return week_list;
        }
    }
}
