/*
 * Plain data holder for a user's poster: name and avatar, counts of communities, fans and posts,
 * learning and login figures, points, a QR code, experience, level with its title, and a level-up
 * poster image. All values are strings, and each accessor returns or stores its field unchanged.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

public class PosterDetailEntity extends BaseEntity{
    /**
     * Field names use snake_case and their accessors keep those names as written, as in
     * getUser_id.
     */
    private String user_id;
    private String name;
    private String image;
    /**
     * Counts here are strings, so "12" plus "3" joins to "123" unless the values are parsed first.
     */
    private String community_count;
    private String fans_count;
    private String total_learntime;
    private String total_login;
    private String continous_login;
    /**
     * Stored as a string like the other figures, with no range or format check.
     */
    private String point;
    //二维码
    private String qrcode;
    //用户经验；
    private String current_exp;
    //用户等级
    private String current_level;
    //用户等级对应的称号
    private String current_level_name;
    //升级后的海报地址
    private String levelUpImage;
    //用户发帖数量
    private String post_count;

    /**
     * Returns the stored address as is, which stays null until it is set.
     */
    public String getLevelUpImage() {
        return levelUpImage;
    }

    public void setLevelUpImage(String levelUpImage) {
        this.levelUpImage = levelUpImage;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCurrent_exp() {
        return current_exp;
    }

    public void setCurrent_exp(String current_exp) {
        this.current_exp = current_exp;
    }

    public String getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    public String getCurrent_level_name() {
        return current_level_name;
    }

    public void setCurrent_level_name(String current_level_name) {
        this.current_level_name = current_level_name;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getCommunity_count() {
        return community_count;
    }

    public void setCommunity_count(String community_count) {
        this.community_count = community_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getTotal_learntime() {
        return total_learntime;
    }

    public void setTotal_learntime(String total_learntime) {
        this.total_learntime = total_learntime;
    }

    public String getTotal_login() {
        return total_login;
    }

    public void setTotal_login(String total_login) {
        this.total_login = total_login;
    }

    public String getContinous_login() {
        return continous_login;
    }

    public void setContinous_login(String continous_login) {
        this.continous_login = continous_login;
    }

    /**
     * Returns the points value as stored, with no numeric conversion.
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
