/*
 * A subject's label name with a list of entries, each holding an id, its own label_name, an image,
 * a summary and an is_hot string.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class SubjectCourseEntity extends BaseEntity {
    private String label_name;
    private List<ListBean> list;

    public String getLabel_name() {
        return label_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String label_name;
        private String image;
        private String summary;
        /**
         * A string, not a boolean, so testing it means comparing it against whatever text the data
         * carries.
         */
        private String is_hot;

        public String getId() {
            return id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public String getImage() {
            return image;
        }

        public String getSummary() {
            return summary;
        }

        public String getIs_hot() {
            return is_hot;
        }
    }
}
