/*
 * Plain data holder for a hot-sale offer: a VIP price, an original price and a list of courses,
 * each with its own nested evaluation object. Every class here only stores and returns values
 * through getters and setters, with no checks or conversions. Prices and counts therefore stay as
 * the strings they were set to. Fields never set keep Java defaults: null for objects, false for
 * booleans and 0 for ints.
 */
package com.fenvinor.school.moduel.buy;

import java.util.List;

public class HotSale {

    /**
     * Kept as text, and nothing here parses it, so any numeric use is up to the caller.
     */
    private String vip_price;
    private String origin_price;
    /**
     * Each element is a CourseListBean, the nested class below.
     */
    private List<CourseListBean> course_list;


    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes are seen by every holder
     * of this object.
     */
    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    /**
     * Stores the given reference as is. A null list stays null and is later returned as null.
     */
    public void setCourse_list(List<CourseListBean> course_list) {
        this.course_list = course_list;
    }

    /**
     * One course entry in the list. Most values are strings; is_free is a boolean, and second and
     * play_num are ints.
     */
    public static class CourseListBean {

        private String id;
        private String media_type;
        private String name;
        private String bimage;
        private String image;
        private String image2;
        private String summary;
        private String teacher_id;
        private String column_id;
        private String flag_uri;
        /**
         * price, origin_price and vip_price are separate strings, and nothing in this class
         * derives one from another.
         */
        private String price;
        private String origin_price;
        private String vip_price;
        private String create_time;
        private String push_time;
        private String rank;
        private String pay_priority;
        private String family;
        private String status;
        private String children_num;
        private String book_description;
        private String price_num;
        /**
         * The only boolean field. Its getter is named isIs_free, formed by adding the is prefix to
         * the field name.
         */
        private boolean is_free;
        private String course_flag;
        private String score;
        private String teacher_name;
        private String teacher_description;
        private String teacher_head;
        private String teacher_image2;
        private String teacher_image3;
        /**
         * An int, so it reads 0 when unset rather than null like the string fields.
         */
        private int second;
        private String first_video_id;
        private String duration;
        private String cangetfreecourse;
        private String is_head_course;
        private String package_id;
        private String package_price;
        private int play_num;
        private String pay_status;
        private CourseEvaluateBean course_evaluate;
        private String max_earn_money;
        private String percent;
        private String is_vip;
        /**
         * The element type is a wildcard, so callers can read items only as Object and cannot add
         * anything but null through this type.
         */
        private List<?> video_list;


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

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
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

        public String getBook_description() {
            return book_description;
        }

        public void setBook_description(String book_description) {
            this.book_description = book_description;
        }

        public String getPrice_num() {
            return price_num;
        }

        public void setPrice_num(String price_num) {
            this.price_num = price_num;
        }

        /**
         * Returns the primitive, so it gives false, never null, when the value was never set.
         */
        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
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

        public String getTeacher_head() {
            return teacher_head;
        }

        public void setTeacher_head(String teacher_head) {
            this.teacher_head = teacher_head;
        }

        public String getTeacher_image2() {
            return teacher_image2;
        }

        public void setTeacher_image2(String teacher_image2) {
            this.teacher_image2 = teacher_image2;
        }

        public String getTeacher_image3() {
            return teacher_image3;
        }

        public void setTeacher_image3(String teacher_image3) {
            this.teacher_image3 = teacher_image3;
        }

        /**
         * Gives 0 when the value was never set.
         */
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

        public String getCangetfreecourse() {
            return cangetfreecourse;
        }

        public void setCangetfreecourse(String cangetfreecourse) {
            this.cangetfreecourse = cangetfreecourse;
        }

        public String getIs_head_course() {
            return is_head_course;
        }

        public void setIs_head_course(String is_head_course) {
            this.is_head_course = is_head_course;
        }

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getPackage_price() {
            return package_price;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }

        /**
         * Gives 0 when the value was never set.
         */
        public int getPlay_num() {
            return play_num;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        /**
         * Null until set. The nested status is reached only through this object.
         */
        public CourseEvaluateBean getCourse_evaluate() {
            return course_evaluate;
        }

        public void setCourse_evaluate(CourseEvaluateBean course_evaluate) {
            this.course_evaluate = course_evaluate;
        }

        public String getMax_earn_money() {
            return max_earn_money;
        }

        public void setMax_earn_money(String max_earn_money) {
            this.max_earn_money = max_earn_money;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Returns the stored list reference as is, with no copy.
         */
        public List<?> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<?> video_list) {
            this.video_list = video_list;
        }

        /**
         * Wraps a single status string for the course's evaluation.
         */
        public static class CourseEvaluateBean {

            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
