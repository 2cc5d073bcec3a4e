/*
 * Groups the home page course data into four sections, each ending in a list of CoursesBean: a
 * recommended set with one label-names string, a set tied to one recommended course label by id
 * and name, and latest and more-great sets that share the CoursesListBean shape. Reading courses
 * takes two steps, the section getter and then getCourses, and either step returns null when
 * nothing was assigned. Every course field, prices and counts included, is a string.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class HomeCourseEntity extends BaseEntity {
    private RecommendCoursesBean recommendCourses;
    private RecommendCourselabelCoursesBean recommendCourselabelCourses;
    /**
     * latestCourses and moreGreatCourses share one type, so one rendering routine can serve both.
     */
    private CoursesListBean latestCourses;
    private CoursesListBean moreGreatCourses;

    public RecommendCoursesBean getRecommendCourses() {
        return recommendCourses;
    }

    public RecommendCourselabelCoursesBean getRecommendCourselabelCourses() {
        return recommendCourselabelCourses;
    }

    public CoursesListBean getLatestCourses() {
        return latestCourses;
    }

    public CoursesListBean getMoreGreatCourses() {
        return moreGreatCourses;
    }

    public static class RecommendCoursesBean {
        /**
         * A single string despite the plural name; splitting it into separate names is left to the
         * caller.
         */
        private String recommendLabelNames;
        private List<CoursesBean> courses;

        public String getRecommendLabelNames() {
            return recommendLabelNames;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }
    }

    public static class RecommendCourselabelCoursesBean {
        private String recommendCourseLabelId;
        private String recommendCourseLabelName;
        private List<CoursesBean> courses;

        public String getRecommendCourseLabelId() {
            return recommendCourseLabelId;
        }

        public String getRecommendCourseLabelName() {
            return recommendCourseLabelName;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }
    }

    public static class CoursesListBean {
        private List<CoursesBean> courses;

        public List<CoursesBean> getCourses() {
            return courses;
        }
    }

    /**
     * The one course shape reused by all four sections.
     */
    public static class CoursesBean {
        private String id;
        private String package_id;
        private String first_video_id;
        private String name;
        private String image2;
        private String duration;
        /**
         * A string here, while FreeCourseEntity keeps media_type as an int.
         */
        private String media_type;
        private String teacher_name;
        private String teacher_description;
        /**
         * play_num, price and origin_price are strings, so they need parsing before arithmetic or
         * ordering: compared as text, "9" sorts after "10".
         */
        private String play_num;
        private String price;
        private String origin_price;

        public String getId() {
            return id;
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

        public String getImage2() {
            return image2;
        }

        public String getDuration() {
            return duration;
        }

        public String getMedia_type() {
            return media_type;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_description() {
            return teacher_description;
        }

        public String getPlay_num() {
            return play_num;
        }

        public String getPrice() {
            return price;
        }

        public String getOrigin_price() {
            return origin_price;
        }
    }
}
