/*
 * Holds one course-type label as an id and a name, with its child labels in sub; each child is a
 * SubBean with its own id and name and no further children.
 */
package com.fenvinor.school.moduel.home.activity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class NewCourseTypeLabelEntity extends BaseEntity {
    private String id;
    private String name;
    /**
     * Null rather than empty when no child list was assigned, so loops over it need a null check.
     */
    private List<SubBean> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
