/*
 * Holds a group name and a list of BonusBean entries, each made of four strings: title, subtitle,
 * expire time and background image.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class BonusEntity extends BaseEntity {
    private String group_name;
    private List<BonusBean> list;

    public String getGroup_name() {
        return group_name;
    }

    public List<BonusBean> getList() {
        return list;
    }

    /**
     * One entry in the list. expire_time stays a raw string, so any date parsing or formatting is
     * left to the caller.
     */
    public static class BonusBean {
        private String title;
        private String subtitle;
        private String expire_time;
        private String background_image;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getBackground_image() {
            return background_image;
        }
    }
}
