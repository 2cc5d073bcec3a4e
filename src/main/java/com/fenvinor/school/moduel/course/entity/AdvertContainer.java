/*
 * Wraps one AdvertBean with image, action, url and an offline flag. Nothing in either class
 * assigns these fields, so getAdvert is null and the flag false until the object is filled from
 * outside.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class AdvertContainer extends BaseEntity {
    private AdvertBean advert;

    public AdvertBean getAdvert() {
        return advert;
    }

    public static class AdvertBean {
        private String image;
        private String action;
        private String url;
        private boolean offline;

        public String getImage() {
            return image;
        }

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }

        public boolean isOffline() {
            return offline;
        }
    }
}
