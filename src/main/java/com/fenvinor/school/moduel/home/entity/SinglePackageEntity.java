/*
 * Carries one course package record: package-level text, price and status strings, a list of
 * nested course entries, and a list of group-buy offers. Field names follow the snake_case keys in
 * the sample comments. Every accessor only reads or replaces one field, so nothing here validates,
 * converts or derives a value. Each CourseListBean in the course list may hold one
 * CourseEvaluateBean, giving three levels of nesting. Unset fields keep Java defaults: null for
 * strings, lists and the nested object, 0 for ints, false for the boolean.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.buy.GroupBuy;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：单独班级
 */

public class SinglePackageEntity extends BaseEntity{


    /**
     * id : 18
     * name : app首页课程套餐
     * summary : 面试，专注于面试辅导，保过、包学、包会！
     * description : 面试，专注于面试辅导，保过、包学、包会！
     * is_hot : 1
     * label_id : 7
     * price : 10001.00
     * create_time : 2017-11-25 18:28:29
     * rank : 99
     * course_ids : ["127","128"]
     * head_course_ids : ["127"]
     * label_name : 热卖
     * pay_status : none
     * available_groupbuy_list : []
     */

    private String id;
    private String name;
    /**
     * Image reference kept as text; the class does not check or resolve it.
     */
    private String image;
    private String summary;
    private String description;
    /**
     * The hot flag is text, 1 in the sample, so any check compares strings rather than testing a
     * boolean.
     */
    private String is_hot;
    private String label_id;
    /**
     * Price is a String, 10001.00 in the sample, so any sum or comparison must parse it first. An
     * absent price stays null, which numeric parsing does not accept.
     */
    private String price;
    private String create_time;
    /**
     * Rank is text too, 99 in the sample, so sorting by it as a String would order 100 before 99
     * unless it is parsed.
     */
    private String rank;
    /**
     * Kept as one raw String rather than a list, so splitting it into separate ids is left to
     * whoever reads it.
     */
    private String course_ids;
    /**
     * Also a raw String; in the sample it lists only 127, while course_ids lists 127 and 128.
     */
    private String head_course_ids;
    private String label_name;
    /**
     * Payment state as free text, none in the sample; this class defines no set of allowed values.
     */
    private String pay_status;
    /**
     * Lowest group-buy price as text, stored on its own; it is not computed from
     * available_groupbuy_list here, so the two can disagree if set separately.
     */
    private String groupbuy_lowest_price;
    /**
     * Entries use the nested CourseListBean type below, not the CourseListEntity used by the other
     * home entities, so the two lists cannot be swapped without converting each item.
     */
    private List<CourseListBean> course_list;
    /**
     * Declared as ArrayList rather than List, so the setter accepts and the getter returns only
     * that concrete class.
     */
    private ArrayList<GroupBuy> available_groupbuy_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    /**
     * Returns the price text unchanged, including any decimal part such as .00.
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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returns the same raw String that was set, with no splitting.
     */
    public String getCourse_ids() {
        return course_ids;
    }

    public void setCourse_ids(String course_ids) {
        this.course_ids = course_ids;
    }

    public String getHead_course_ids() {
        return head_course_ids;
    }

    public void setHead_course_ids(String head_course_ids) {
        this.head_course_ids = head_course_ids;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getGroupbuy_lowest_price() {
        return groupbuy_lowest_price;
    }

    public void setGroupbuy_lowest_price(String groupbuy_lowest_price) {
        this.groupbuy_lowest_price = groupbuy_lowest_price;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
     * null until set.
     */
    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseListBean> course_list) {
        this.course_list = course_list;
    }

    /**
     * Same reference semantics as the course list: edits through the returned ArrayList show up
     * here.
     */
    public ArrayList<GroupBuy> getAvailable_groupbuy_list() {
        return available_groupbuy_list;
    }

    public void setAvailable_groupbuy_list(ArrayList<GroupBuy> available_groupbuy_list) {
        this.available_groupbuy_list = available_groupbuy_list;
    }

    /**
     * Static nested, so it can be created without a SinglePackageEntity instance. It describes one
     * course in the package and, unlike the outer class, does not extend BaseEntity.
     */
    public static class CourseListBean {
        /**
         * id : 127
         * media_type : zip
         * name : 小升初语文综合能力提升
         * summary : 小升初完全解析
         * teacher_id : 28
         * column_id : 2
         * flag_uri :
         * price : 3150
         * origin_price : 3150
         * vip_price : 3150
         * create_time : 2017-11-25 15:13:24
         * push_time : 2017-11-25 00:00:00
         * rank : 99
         * family : {"male_proportion":0,"female_proportion":100,"age_layer_12":0,"age_layer_18":0,"age_layer_18_40":100,"level_registered":0,"level_vip":100,"group_gold":0,"group_silver":40,"group_copper":60,"group_credit":0,"introduce":"用户群体性别女生为主，年龄18到40区间，用户等级会员用户为87%，富有上进心，为人好学，拥有青春活力，健康向上，追求共同的理想与事业"}
         * status : published
         * is_head_course : 0
         * package_id : 0
         * package_price : 0
         * is_single_sale_course : 0
         * pay_status : none
         * play_num : 8842
         */

        private String id;
        private String media_type;
        private String name;
        /**
         * bimage, image and image2 are stored side by side; this class does not pick one of them
         * or fall back from one to another.
         */
        private String bimage;
        private String image;
        private String image2;
        private String summary;
        private String teacher_id;
        private String column_id;
        private String flag_uri;
        /**
         * price, origin_price and vip_price are separate strings, all 3150 in the sample; nothing
         * here keeps them in any order or recomputes one from another.
         */
        private String price;
        private String origin_price;
        private String vip_price;
        private String create_time;
        private String push_time;
        private String rank;

        private String status;
        /**
         * Head-course flag as text, 0 in the sample; it is not checked against the outer
         * head_course_ids.
         */
        private String is_head_course;
        /**
         * package_id and package_price are both 0 in the sample and are stored as text,
         * independent of the outer package id and price.
         */
        private String package_id;
        private String package_price;
        private String is_single_sale_course;
        private String pay_status;
        private String cangetfreecourse;
        private String children_num;
        private String book_description;
        private String price_num;
        /**
         * The only boolean field, so it reads false when unset, and its getter follows the bean
         * is-prefix naming.
         */
        private boolean is_free;
        private String score;
        private String teacher_name;
        private String teacher_description;
        private String teacher_head;
        private String teacher_image2;
        private String teacher_image3;
        private String max_earn_money;
        private String percent;
        private String is_vip;
        /**
         * An int, unlike most counts here, so an absent value reads as 0 rather than null; the
         * sample shows 8842.
         */
        private int play_num;
        /**
         * Nested evaluation record; null when none was set, so callers must check it before
         * reading its fields.
         */
        private CourseEvaluateBean course_evaluate;
        /**
         * Stored as a String; this class does no parsing of its content.
         */
        private String family;
        /**
         * An int that reads 0 when unset, while duration next to it is kept as a String.
         */
        private int second;
        private String first_video_id;
        private String duration;
        /**
         * An int that reads 0 when unset; this class does not restrict it to particular values.
         */
        private int user_favorite;
        private String pay_priority;
        /**
         * Wildcard element type, so readers get entries only as Object and may add nothing but
         * null; using an entry needs a cast.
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
         * Bean getter for the boolean is_free, which produces the doubled prefix in the name.
         */
        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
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

        public String getIs_single_sale_course() {
            return is_single_sale_course;
        }

        public void setIs_single_sale_course(String is_single_sale_course) {
            this.is_single_sale_course = is_single_sale_course;
        }

        /**
         * Returns 0 when no count was set, since the field is a primitive int.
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
         * May return null; see the field.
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
         * Returns 0 when the value was never set.
         */
        public int getUser_favorite() {
            return user_favorite;
        }

        public void setUser_favorite(int user_favorite) {
            this.user_favorite = user_favorite;
        }

        /**
         * Returns the stored wildcard list as is; elements must be cast before use.
         */
        public List<?> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<?> video_list) {
            this.video_list = video_list;
        }

        /**
         * Static nested evaluation record for one course; every value is a String, so a score such
         * as 0 in the sample must be parsed before arithmetic.
         */
        public static class CourseEvaluateBean {
            /**
             * status : 0
             * user_score : 0
             * comment :
             * create_time : 2017-08-08 18:50:02
             */

            private String status;
            /**
             * User score as text; nothing here limits its range.
             */
            private String user_score;
            /**
             * Comment text, empty in the sample; empty and null are both possible and are not told
             * apart here.
             */
            private String comment;
            private String create_time;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
