/*
 * Holds a course category with its name, icon and tip plus its sub-entries, each a SubBean with id
 * and name; all fields are read only through getters.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CourseCategoryInfo extends BaseEntity {
    private String name;
    private String icon;
    private String tip;
    /**
     * Null, not empty, when no sub-entries were filled.
     */
    private List<SubBean> sub;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTip() {
        return tip;
    }

    public List<SubBean> getSub() {
        return sub;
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
