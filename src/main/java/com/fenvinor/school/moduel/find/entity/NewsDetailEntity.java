/*
 * Holds one news article for a BaseEntity response: title, source, time, a next URL, the body as a
 * list of typed nodes and a list of recommended courses from the course module. Every field is
 * read-only here.
 */
package com.fenvinor.school.moduel.find.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.List;

public class NewsDetailEntity extends BaseEntity {
    private String title;
    private String source;
    private String date_time;
    private String nextUrl;
    private List<ContentsBean> contents;
    private List<CourseListEntity> recommendCourses;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public List<CourseListEntity> getRecommendCourses() {
        return recommendCourses;
    }

    public static class ContentsBean {
        /**
         * Both are raw strings; this class does not interpret node_type or check it against
         * node_content.
         */
        private String node_type;
        private String node_content;

        public String getNode_type() {
            return node_type;
        }

        public String getNode_content() {
            return node_content;
        }
    }
}
