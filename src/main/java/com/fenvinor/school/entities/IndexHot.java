/*
 * Holds the index hot module: a module name and ListBean entries carrying text, images and an
 * action with target id and url. Both classes take equality from the JSON that Gson writes for
 * them, with hashCode hashing the same JSON.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class IndexHot extends BaseEntity {
    private String module_name;
    private List<ListBean> list;

    public String getModule_name() {
        return module_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IndexHot)) {
            return false;
        }
        // Gson also writes fields declared in BaseEntity, so those take part in the comparison as
        // well.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    /**
     * Equality here is whole-record: two items match only if all six fields serialize the same,
     * e.g. items that differ only in url are unequal.
     */
    public static class ListBean {
        private String text;
        private String image;
        private String flag_uri;
        private String action;
        private String target_id;
        private String url;

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getFlag_uri() {
            return flag_uri;
        }

        public String getAction() {
            return action;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ListBean)) {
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
