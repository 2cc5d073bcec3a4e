/*
 * Holds the index stock module: a module name and CourseListBean entries with name, image, first
 * video id and percent. Equality for both classes comes from comparing the JSON that Gson writes,
 * and hashCode hashes that same JSON.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class IndexStock extends BaseEntity {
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
        if (!(obj instanceof IndexStock)) {
            return false;
        }
        Gson gson = new Gson();
        // Null fields are omitted from the JSON, so a null course_list differs from an empty one,
        // which writes "course_list":[].
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    /**
     * Unlike IndexFreeCourses' items, these have no id; entries are told apart only by their four
     * fields.
     */
    public static class CourseListBean {
        private String name;
        private String image2;
        private String first_video_id;
        /**
         * Percent is kept as text as filled.
         */
        private String percent;

        public String getName() {
            return name;
        }

        public String getImage2() {
            return image2;
        }

        public String getFirst_video_id() {
            return first_video_id;
        }

        public String getPercent() {
            return percent;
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
