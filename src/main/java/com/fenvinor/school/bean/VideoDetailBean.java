/*
 * Holds the parts of a video's detail (course, video, teacher, evaluation and learn count) in
 * nested classes that have only getters, so fields can only be filled by reflection, such as a
 * JSON mapper; any getter returns null, or 0 for Course's id, when nothing was filled.
 */
package com.fenvinor.school.bean;

public class VideoDetailBean {
    private Course course;
    private Video video;
    private Teacher teacher;
    private CourseEvaluate course_evaluate;
    /**
     * Kept as text; callers needing a number must parse it.
     */
    private String course_learn_number;

    public Course getCourse() {
        return course;
    }

    public Video getVideo() {
        return video;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public CourseEvaluate getCourse_evaluate() {
        return course_evaluate;
    }

    public String getCourse_learn_number() {
        return course_learn_number;
    }

    public static class Course {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class Video {
        private String id;
        private String name;
        private String uri;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUri() {
            return uri;
        }
    }

    public static class Teacher {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CourseEvaluate {
        private String score;
        private String score_count;
        /**
         * Boxed, so an unset status is null rather than false; unboxing it into a boolean then
         * throws NullPointerException.
         */
        private Boolean status;

        public String getScore() {
            return score;
        }

        public String getScore_count() {
            return score_count;
        }

        public Boolean getStatus() {
            return status;
        }
    }
}
