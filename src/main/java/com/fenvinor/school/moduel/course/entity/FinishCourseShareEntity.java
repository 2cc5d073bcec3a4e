/*
 * Holds the data for the page shared after a course is finished: a nested CourseLearnedBean plus
 * the learner's totals, the completion percentage and how many users have learned the course.
 * Every member is a plain field with a getter and setter that store and return values as given,
 * with no conversion or checks. Unset String fields read back as null and unset ints as 0, so a
 * missing value cannot be told apart from a real 0. The nested bean is reached only through
 * getCourse_learned and setCourse_learned, and its own fields are set one by one through its
 * accessors.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

/**
 * 完成课程学习分享页数据
 */

public class FinishCourseShareEntity extends BaseEntity {

    /**
     * Null until setCourse_learned is called; the getter hands back the same object reference, so
     * changes made through it show up in this entity.
     */
    private CourseLearnedBean course_learned;

    //已学习课程数
    private String courses_count_i_leaned;
    private String logion_for_learning;
    //累计花费时间
    private String cost_time_learning;
    //课程学习完成百分比
    private int course_percent_learning;
    //课程已学习人数
    private int learned_user_count;

    public int getLearned_user_count() {
        return learned_user_count;
    }

    public void setLearned_user_count(int learned_user_count) {
        this.learned_user_count = learned_user_count;
    }

    /**
     * Unlike the int percentage and user count, this count is a String, so callers must parse it
     * themselves before doing arithmetic.
     */
    public String getCourses_count_i_leaned() {
        return courses_count_i_leaned;
    }

    public void setCourses_count_i_leaned(String courses_count_i_leaned) {
        this.courses_count_i_leaned = courses_count_i_leaned;
    }

    public String getLogion_for_learning() {
        return logion_for_learning;
    }

    public void setLogion_for_learning(String logion_for_learning) {
        this.logion_for_learning = logion_for_learning;
    }

    public String getCost_time_learning() {
        return cost_time_learning;
    }

    public void setCost_time_learning(String cost_time_learning) {
        this.cost_time_learning = cost_time_learning;
    }

    public int getCourse_percent_learning() {
        return course_percent_learning;
    }

    public void setCourse_percent_learning(int course_percent_learning) {
        this.course_percent_learning = course_percent_learning;
    }

    public CourseLearnedBean getCourse_learned() {
        return course_learned;
    }

    public void setCourse_learned(CourseLearnedBean course_learned) {
        this.course_learned = course_learned;
    }

    /**
     * Static nested, so it can be built without an enclosing FinishCourseShareEntity; all seven
     * fields, including the count, rank and date, are Strings with no parsing or format check.
     */
    public static class CourseLearnedBean {
        private String course_id;
        private String pop;
        private String rank;
        private String cost_time;
        private String learned_courses_count;
        /**
         * No date format is enforced; whatever String is set is returned unchanged.
         */
        private String date;
        private String logion;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getPop() {
            return pop;
        }

        public void setPop(String pop) {
            this.pop = pop;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getCost_time() {
            return cost_time;
        }

        public void setCost_time(String cost_time) {
            this.cost_time = cost_time;
        }

        public String getLearned_courses_count() {
            return learned_courses_count;
        }

        public void setLearned_courses_count(String learned_courses_count) {
            this.learned_courses_count = learned_courses_count;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLogion() {
            return logion;
        }

        public void setLogion(String logion) {
            this.logion = logion;
        }
    }
}
