/*
 * Lists gift records, each pairing a record_id with course name, image, teacher name and
 * description, an int media_type, a buy_time string and two int counts, sum and remain.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class GiftRecordListBean extends BaseEntity {
    private List<Course> course;

    public List<Course> getCourse() {
        return course;
    }

    public static class Course {
        /**
         * record_id is a string here, while ShareGiveRecordFragment.newInstance takes an int, so
         * it must be parsed before opening that page.
         */
        private String record_id;
        private String name;
        private String image;
        private String teacher_name;
        private String teacher_description;
        private int media_type;
        private String buy_time;
        /**
         * sum and remain are plain ints with no check that remain stays within 0 to sum.
         */
        private int sum;
        private int remain;

        public String getRecord_id() {
            return record_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_description() {
            return teacher_description;
        }

        public int getMedia_type() {
            return media_type;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public int getSum() {
            return sum;
        }

        public int getRemain() {
            return remain;
        }
    }
}
