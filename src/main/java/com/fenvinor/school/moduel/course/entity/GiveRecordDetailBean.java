/*
 * Parsed from the GIFT_DETAIL response by ShareGiveRecordFragment through DataCallBack: the gifted
 * course, the gift record with its counts and time, and a log of entries, each with a name, image
 * and time.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class GiveRecordDetailBean extends BaseEntity {
    private CourseBean course;
    private RecordBean record;
    private List<LogListBean> log_list;

    public CourseBean getCourse() {
        return course;
    }

    public RecordBean getRecord() {
        return record;
    }

    public List<LogListBean> getLog_list() {
        return log_list;
    }

    public static class CourseBean {
        private String name;
        /**
         * bimage is the image the share page loads into its course background view; CourseBean has
         * no plain image field.
         */
        private String bimage;
        private String teacher_name;

        public String getName() {
            return name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getBimage() {
            return bimage;
        }
    }

    public static class RecordBean {
        private int sum;
        /**
         * The share page prints sum and remain as the given and remaining counts; both stay 0 when
         * never set.
         */
        private int remain;
        private String create_time;

        public int getSum() {
            return sum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getRemain() {
            return remain;
        }
    }

    public static class LogListBean {
        private String name;
        private String image;
        private String create_time;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
