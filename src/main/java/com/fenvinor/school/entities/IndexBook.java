/*
 * Holds the index book module: a name, a book count and the list of BookListBean entries. Equality
 * for both classes rests on Gson's JSON text: equals serializes both sides and compares the
 * strings, and hashCode hashes the same text, so equal objects always share a hash.
 */
package com.fenvinor.school.entities;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class IndexBook extends BaseEntity {
    private String module_name;
    /**
     * Kept as text apart from the list, so it need not match book_list's size.
     */
    private String book_count;
    private List<BookListBean> book_list;

    public String getModule_name() {
        return module_name;
    }

    public String getBook_count() {
        return book_count;
    }

    public List<BookListBean> getBook_list() {
        return book_list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IndexBook)) {
            return false;
        }
        Gson gson = new Gson();
        // Gson leaves out null fields, so a null book_list and an empty one differ: the empty list
        // writes "book_list":[] and the null one writes nothing.
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    public static class BookListBean {
        private String name;
        private String image;
        private String first_video_id;
        private String percent;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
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
            if (!(obj instanceof BookListBean)) {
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
