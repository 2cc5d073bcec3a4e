/*
 * A course label with an id, a name, a background wrapper holding one big URL string, and a list
 * of sub-labels that are id and name pairs.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CourseLabelEntity extends BaseEntity {
    private String id;
    private String name;
    /**
     * A nested object rather than a string, so the URL is read as getBgUrl().getBig(), and
     * getBgUrl() returns null if no object was set.
     */
    private BgUrlBean bgUrl;
    private List<SubBean> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BgUrlBean getBgUrl() {
        return bgUrl;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    public static class BgUrlBean {
        private String big;

        public String getBig() {
            return big;
        }
    }

    public static class SubBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
