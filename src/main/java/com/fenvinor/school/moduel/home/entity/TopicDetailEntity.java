/*
 * Carries the detail of one package: text, price and status strings like the single-package
 * entity, plus a list of CourseListEntity courses, group-buy offers, teacher entries and group-buy
 * tip strings. Every accessor only reads or replaces one field, with nothing derived or checked.
 * The class implements Serializable directly, and so does its inner TeacherBean. Java
 * serialization of an instance therefore also needs every element held in its lists to be
 * serializable.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.buy.GroupBuy;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailEntity extends BaseEntity implements Serializable {

    /**
     * id : 4
     * name : 2017最新OFFER最新订单10101
     * summary : 包过，学到会，包会，所有价格均不包括VIP价格
     * description :
     * is_hot : 1
     * label_id : 7
     * price : 5288
     * create_time : 2017-07-20 16:11:50
     * rank : 99
     * course_ids : ["48","59","60","1","49","58"]
     * head_course_ids : ["48","59","60","1","49","58"]
     * label_name : 热卖
     * pay_status : none
     * available_groupbuy_list : []
     */

    private String id;
    private String name;
    private String image;
    private String summary;
    private String description;
    private String is_hot;
    private String label_id;
    /**
     * Price as text, 5288 in the sample, with no decimal part, unlike the 10001.00 shown in
     * SinglePackageEntity, so parsing must accept both forms.
     */
    private String price;
    private String create_time;
    private String rank;
    /**
     * One raw String rather than a list; splitting it into ids is left to the caller.
     */
    private String course_ids;
    private String head_course_ids;
    private String label_name;
    private String pay_status;
    /**
     * Uses CourseListEntity, a different type from SinglePackageEntity's nested CourseListBean.
     */
    private List<CourseListEntity> course_list;
    private String groupbuy_lowest_price;
    /**
     * Concrete ArrayList type, so only that class can be set or returned.
     */
    private ArrayList<GroupBuy> available_groupbuy_list;
    private List<TeacherBean> teacher_list;
    /**
     * Named in camelCase unlike its snake_case neighbours, so any mapping that matches keys to
     * field names needs exactly this spelling.
     */
    private List<String> groupBuyTip;


    /**
     * Group-buy membership kept as a String flag, not a boolean; null when unset.
     */
    private String is_in_groupbuy;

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
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<CourseListEntity> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseListEntity> course_list) {
        this.course_list = course_list;
    }

    public ArrayList<GroupBuy> getAvailable_groupbuy_list() {
        return available_groupbuy_list;
    }

    public void setAvailable_groupbuy_list(ArrayList<GroupBuy> available_groupbuy_list) {
        this.available_groupbuy_list = available_groupbuy_list;
    }

    /**
     * Returns the teacher list by reference; null until set.
     */
    public List<TeacherBean> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<TeacherBean> teacher_list) {
        this.teacher_list = teacher_list;
    }

    public String getIs_in_groupbuy() {
        return is_in_groupbuy;
    }

    public void setIs_in_groupbuy(String is_in_groupbuy) {
        this.is_in_groupbuy = is_in_groupbuy;
    }

    public List<String> getGroupBuyTip() {
        return groupBuyTip;
    }

    public void setGroupBuyTip(List<String> groupBuyTip) {
        this.groupBuyTip = groupBuyTip;
    }

    /**
     * An ordinary field despite sitting after the accessors; null until set.
     */
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing TopicDetailEntity and
     * must be created through one. Serializing a TeacherBean also writes out that enclosing
     * object.
     */
    public class TeacherBean implements Serializable {

        /**
         * teacher_id : 12
         */

        private String teacher_head;
        /**
         * Teacher id as text, 12 in the sample.
         */
        private String teacher_id;

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getTeacher_head() {
            return teacher_head;
        }

        public void setTeacher_head(String teacher_head) {
            this.teacher_head = teacher_head;
        }
    }


}
