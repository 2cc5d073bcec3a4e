/*
 * Holds a level's display data: a level name, medal and background image references, plus a list
 * of rights entries, each carrying a small background image and an expire time. Every value, the
 * expire time included, is a String, so callers format or parse it themselves.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

/**
 * @Description 勋章优惠券共享的Entity
 */
public class MedalAndCouponEntity extends BaseEntity {

    private String level_name;
    private String medal_image;
    private String bg_image;
    /**
     * Null until set; getRights_list returns this same stored reference, so changes made to the
     * returned list change this entity.
     */
    private List<RightsListBean> rights_list;

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getMedal_image() {
        return medal_image;
    }

    public void setMedal_image(String medal_image) {
        this.medal_image = medal_image;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public List<RightsListBean> getRights_list() {
        return rights_list;
    }

    public void setRights_list(List<RightsListBean> rights_list) {
        this.rights_list = rights_list;
    }

    /**
     * Static, so instances exist without an enclosing MedalAndCouponEntity.
     */
    public static class RightsListBean {

        private String small_background_image;
        private String expire_time;

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getSmall_background_image() {
            return small_background_image;
        }

        public void setSmall_background_image(String small_background_image) {
            this.small_background_image = small_background_image;
        }
    }
}
