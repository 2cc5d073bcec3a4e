/*
 * Carries two separate lists from one response: category tabs as id and name pairs, and the books
 * with their ids, name, image and pay state. Every value is a string, ids included, and nothing
 * here assigns them, so either list is null when it was never filled.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class BookCategoryListBean extends BaseEntity {
    private List<BookCategoryBean> book_category_list;
    private List<BooksBean> book_list;

    public List<BookCategoryBean> getBook_category_list() {
        return book_category_list;
    }

    public List<BooksBean> getBook_list() {
        return book_list;
    }

    public static class BookCategoryBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BooksBean {
        private String id;
        private String course_id;
        private String package_id;
        /**
         * Id of the book's first video, kept apart from course_id and package_id.
         */
        private String first_video_id;
        private String name;
        private String image;
        /**
         * Held as text rather than a boolean, unlike CourseEntity's pay_status, so checks must
         * compare strings.
         */
        private String pay_status;

        public String getId() {
            return id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getPackage_id() {
            return package_id;
        }

        public String getFirst_video_id() {
            return first_video_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPay_status() {
            return pay_status;
        }
    }
}
