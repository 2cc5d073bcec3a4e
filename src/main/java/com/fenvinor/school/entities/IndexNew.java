/*
 * Holds the index new-course module: a module name and CourseListBean entries with id, name,
 * background and teacher images and play count. Each class overrides equals and hashCode from the
 * same Gson JSON text, so objects with equal JSON are equal and hash alike.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class IndexNew extends BaseEntity {
    private String module_name;
    private List<CourseListBean> course_list;

    public String getModule_name() {
        return module_name;
    }

    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IndexNew)) {
            return false;
        }
        Gson gson = new Gson();
        // Fields are written in declaration order, so two objects with the same values always
        // yield identical text.
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    public static class CourseListBean {
        private String id;
        private String name;
        private String background_image;
        private String teacher_image;
        /**
         * The play count is kept as text, so "10" and "010" count as different in equals.
         */
        private String play_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBackground_image() {
            return background_image;
        }

        public String getTeacher_image() {
            return teacher_image;
        }

        public String getPlay_num() {
            return play_num;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CourseListBean)) {
                return false;
            }
            Gson gson = new Gson();
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }
    }
}
