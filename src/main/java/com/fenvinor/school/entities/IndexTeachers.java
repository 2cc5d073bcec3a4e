/*
 * Holds the index teachers module: a module name and TeachersBean entries with id, name, head, bg
 * and description. Both classes compute equals by comparing Gson JSON strings and hashCode from
 * the same string, so equal objects always hash alike.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class IndexTeachers extends BaseEntity {
    private String module_name;
    private List<TeachersBean> teachers;

    public String getModule_name() {
        return module_name;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IndexTeachers)) {
            return false;
        }
        Gson gson = new Gson();
        // Teacher order counts: the same teachers in another order produce different JSON and so
        // are unequal.
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        // Recomputed from the full JSON on every call, so hashing a large teacher list in a set or
        // map repeats that work each time.
        return new Gson().toJson(this).hashCode();
    }

    public static class TeachersBean {
        private String id;
        private String name;
        private String head;
        private String bg;
        private String description;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getBg() {
            return bg;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TeachersBean)) {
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
