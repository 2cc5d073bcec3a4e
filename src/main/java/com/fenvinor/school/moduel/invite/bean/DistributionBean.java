/*
 * Bundles a course (name, price, image2), a teachder record (name, title, head), a QR code URL and
 * an expire_ts value. Every value is a string, and this class neither parses nor checks any of
 * them, so a null means the value was never set.
 */
package com.fenvinor.school.moduel.invite.bean;

import com.fenvinor.school.base.BaseEntity;

public class DistributionBean extends BaseEntity {
    private CourseBean course;
    private TeachderBean teachder;
    private String qrcode_url;
    /**
     * Kept as a raw string; converting it to a time is up to the caller.
     */
    private String expire_ts;

    public CourseBean getCourse() {
        return course;
    }

    public TeachderBean getTeachder() {
        return teachder;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public String getExpire_ts() {
        return expire_ts;
    }

    /**
     * Course details. price stays a string, so formatting it or doing arithmetic on it needs
     * parsing first.
     */
    public static class CourseBean {
        private String name;
        private String price;
        private String image2;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImage2() {
            return image2;
        }
    }

    /**
     * Person record read through getTeachder(); head is returned exactly as stored.
     */
    public static class TeachderBean {
        private String name;
        private String title;
        private String head;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getHead() {
            return head;
        }
    }
}
