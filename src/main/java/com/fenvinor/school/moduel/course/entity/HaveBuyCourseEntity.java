/*
 * Holds a list of bought courses as CourseListEntity items through a single getter and setter, and
 * declares a package-private inner Course type describing one course's media, pricing, teacher,
 * status and playback fields. The outer list is typed to CourseListEntity, not to the nested
 * Course. Course is a non-static inner class, so building one needs an enclosing
 * HaveBuyCourseEntity instance (outer.new Course()). All accessors store and return fields
 * unchanged, with no validation or defaults beyond Java's null, false and 0.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

/**
 * 已经购买的课程
 */

public class HaveBuyCourseEntity extends BaseEntity {
    public List<CourseListEntity> getCourse() {
        return course;
    }

    public void setCourse(List<CourseListEntity> course) {
        this.course = course;
    }

    /**
     * Null until setCourse is called; the same list reference is returned, so callers that change
     * it change this entity's contents.
     */
    private List<CourseListEntity> course;

    /**
     * Package-private and non-static: only code in this package can name it, and each instance
     * keeps a reference to its enclosing HaveBuyCourseEntity.
     */
    class Course {

        /**
         * Boolean getter named isIs_free; JavaBeans introspection turns this into the property
         * is_free, matching the field. It returns false when never set.
         */
        public boolean isIs_free() {
            return is_free;
        }

        /**
         * origin_price, price and price_num are three independent Strings; nothing in this class
         * keeps them consistent or parses them.
         */
        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        /**
         * This setter sits apart from its getter but writes the same is_free field.
         */
        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBimage() {
            return bimage;
        }

        public void setBimage(String bimage) {
            this.bimage = bimage;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummary_v2() {
            return summary_v2;
        }

        public void setSummary_v2(String summary_v2) {
            this.summary_v2 = summary_v2;
        }

        public String getOutline_tmpmsg() {
            return outline_tmpmsg;
        }

        public void setOutline_tmpmsg(String outline_tmpmsg) {
            this.outline_tmpmsg = outline_tmpmsg;
        }

        public String getCrowd() {
            return crowd;
        }

        public void setCrowd(String crowd) {
            this.crowd = crowd;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getFlag_uri() {
            return flag_uri;
        }

        public void setFlag_uri(String flag_uri) {
            this.flag_uri = flag_uri;
        }

        /**
         * The price is kept as text, so comparing or summing prices needs parsing by the caller.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPush_time() {
            return push_time;
        }

        public void setPush_time(String push_time) {
            this.push_time = push_time;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getPay_priority() {
            return pay_priority;
        }

        public void setPay_priority(String pay_priority) {
            this.pay_priority = pay_priority;
        }

        public String getFamily() {
            return family;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getChildren_num() {
            return children_num;
        }

        public void setChildren_num(String children_num) {
            this.children_num = children_num;
        }

        public String getSummary_image() {
            return summary_image;
        }

        public void setSummary_image(String summary_image) {
            this.summary_image = summary_image;
        }

        /**
         * A separate String from price; setting one does not update the other.
         */
        public String getPrice_num() {
            return price_num;
        }

        public void setPrice_num(String price_num) {
            this.price_num = price_num;
        }

        /**
         * bmage is its own field, distinct from bimage; each accessor pair reads and writes only
         * its own field.
         */
        public String getBmage() {
            return bmage;
        }

        public void setBmage(String bmage) {
            this.bmage = bmage;
        }

        public String getCourse_flag() {
            return course_flag;
        }

        public void setCourse_flag(String course_flag) {
            this.course_flag = course_flag;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_description() {
            return teacher_description;
        }

        public void setTeacher_description(String teacher_description) {
            this.teacher_description = teacher_description;
        }

        /**
         * An int that defaults to 0 when never set, unlike most counts here (for example
         * children_num), which are Strings.
         */
        public int getPlay_num() {
            return play_num;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }


        /**
         * Fields are declared after their accessors; for instance fields Java allows this, so the
         * order has no effect.
         */
        private String id;
        private String media_type;
        private String name;
        private String bimage;
        private String image;
        private String summary;
        private String summary_v2;
        private String outline_tmpmsg;
        private String crowd;
        private String teacher_id;
        private String column_id;
        private String flag_uri;
        private String price;
        private String create_time;
        private String push_time;
        private String rank;
        private String pay_priority;
        private String family;
        private String status;
        private String children_num;
        private String summary_image;
        private String price_num;
        private String bmage;
        private String course_flag;
        private String score;
        private String teacher_name;
        private String teacher_description;
        /**
         * A real boolean here, whereas PriceList keeps its free flag as a "1" String; the two
         * types are not interchangeable without conversion.
         */
        private boolean is_free;
        private String origin_price;

        private int play_num;

        private String first_video_id;

        /**
         * duration is a String while second is an int; nothing in this class derives one from the
         * other.
         */
        private String duration;

        /**
         * Defaults to 0 when never set.
         */
        private int second;

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public String getFirst_video_id() {
            return first_video_id;
        }

        public void setFirst_video_id(String first_video_id) {
            this.first_video_id = first_video_id;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
