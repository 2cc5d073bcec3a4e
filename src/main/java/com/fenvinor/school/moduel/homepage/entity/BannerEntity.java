/*
 * A banner with two image strings, an action with target_id and url, and a share title,
 * description and image.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class BannerEntity extends BaseEntity {
    /**
     * Both image and banner_image are kept; the caller chooses which one to show, and either may
     * be null.
     */
    private String image;
    private String banner_image;
    private String action;
    private String target_id;
    private String url;
    private String share_title;
    private String share_desc;
    private String share_image;

    public String getImage() {
        return image;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getAction() {
        return action;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_image() {
        return share_image;
    }
}
