/*
 * Describes one course as held in CourseIntroduceEntity: ids, texts, images, counts, prices, flags
 * and a PriceList. price, score, play_num, percent and duration are strings, while second is an
 * int and vip, is_free and pay_status are booleans. Only pay_status and user_favorite have
 * setters, so those two are the only values that can change after the object is filled.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class CourseEntity extends BaseEntity {
    private String id;
    private String name;
    private String summary;
    private String image;
    private String image2;
    private String media_type;
    private String package_id;
    private String children_num;
    private String play_num;
    private String percent;
    private String score;
    /**
     * duration is text while second is an int; neither is computed from the other here.
     */
    private String duration;
    private int second;
    private String status;
    private String price;
    private String price_num;
    private String vip_price;
    private boolean vip;
    private boolean is_free;
    /**
     * A boolean here, whereas CourseListEntity and BookCategoryListBean.BooksBean hold pay_status
     * as a string.
     */
    private boolean pay_status;
    private String is_head_course;
    /**
     * A string rather than a boolean, and settable, so toggling a favorite must write a string
     * value.
     */
    private String user_favorite;
    private PriceList price_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getChildren_num() {
        return children_num;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getPercent() {
        return percent;
    }

    public String getScore() {
        return score;
    }

    public String getDuration() {
        return duration;
    }

    public int getSecond() {
        return second;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_num() {
        return price_num;
    }

    public String getVip_price() {
        return vip_price;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public boolean isPay_status() {
        return pay_status;
    }

    public void setPay_status(boolean pay_status) {
        this.pay_status = pay_status;
    }

    public String getIs_head_course() {
        return is_head_course;
    }

    public String getUser_favorite() {
        return user_favorite;
    }

    public void setUser_favorite(String user_favorite) {
        this.user_favorite = user_favorite;
    }

    public PriceList getPrice_list() {
        return price_list;
    }
}
