/*
 * Holds a list of news items for a BaseEntity response; each NewsBean has text fields, a URL, an
 * image count and a list of image strings.
 */
package com.fenvinor.school.moduel.find.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class NewsEntity extends BaseEntity {
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        private String title;
        private String author_name;
        private String date;
        private String url;
        /**
         * images_count is stored apart from images; nothing here keeps it equal to images.size().
         */
        private int images_count;
        private List<String> images;

        public String getTitle() {
            return title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }

        public int getImages_count() {
            return images_count;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
