/*
 * Two-level category tree: each ListBean has an id, a name, a subName and a list of SubListBean
 * children with id and name. OtherMenuAdapter shows the top-level names as cells and hands the
 * tapped ListBean on.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CourseTypeBean extends BaseEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String subName;
        /**
         * Null for an entry that was filled without children; nothing here substitutes an empty
         * list.
         */
        private List<SubListBean> subList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public static class SubListBean {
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
}
