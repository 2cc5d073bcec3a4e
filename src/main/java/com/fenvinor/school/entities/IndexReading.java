/*
 * Holds the index reading module: a module name and ArticleListBean entries describing each
 * article with id, name, image, creator, creation time, read flag and an action with target id and
 * url. Both classes define equals as matching Gson JSON and hashCode as the hash of that JSON, so
 * the two stay consistent.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class IndexReading extends BaseEntity {
    private String module_name;
    private List<ArticleListBean> article_list;

    public String getModule_name() {
        return module_name;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IndexReading)) {
            return false;
        }
        Gson gson = new Gson();
        // A new Gson is built for each call; the whole object, including every article, is
        // serialized twice per comparison.
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    public static class ArticleListBean {
        private String id;
        private String name;
        private String image;
        private String creator;
        private String create_time;
        /**
         * The read flag is a string rather than a boolean, so equality compares its text as
         * filled.
         */
        private String is_read;
        private String action;
        private String target_id;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_read() {
            return is_read;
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
            if (!(obj instanceof ArticleListBean)) {
                return false;
            }
            Gson gson = new Gson();
            // Every field counts, so the same article with a changed is_read value is no longer
            // equal.
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }
    }
}
