/*
 * Plain data holder for one creator in a ranking: identity and avatar, experience, rank, counts of
 * communities, posts and fans, learning time, login totals, creation time, a row background value
 * and whether the current user follows them. Every value, counts included, is stored as a string
 * and passed through unchanged by its accessors.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

public class CreatorsEntity  extends BaseEntity {
    private String name;
    private String image;
    /**
     * Both id and user_id are stored, as separate strings with their own accessors.
     */
    private String id;
    private String user_id;
    /*经验*/
    private String current_exp;
    /**
     * A string like the counts below, so sorting these values as text would put "10" before "9";
     * numeric use needs parsing first.
     */
    private String rank;
    private String community_count;
    private String post_count;
    private String fans_count;
    private String total_learntime;
    private String total_login;
    private String continous_login;
    private String create_time;
    /**
     * Stored as given with no format check; its accessors only pass it through.
     */
    private String itemBg;
    private boolean isFollowed;// 是否关注

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCurrent_exp() {
        return current_exp;
    }

    public void setCurrent_exp(String current_exp) {
        this.current_exp = current_exp;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCommunity_count() {
        return community_count;
    }

    public void setCommunity_count(String community_count) {
        this.community_count = community_count;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemBg() {
        return itemBg;
    }

    public void setItemBg(String itemBg) {
        this.itemBg = itemBg;
    }

    /**
     * The accessor repeats the prefix (isIsFollowed), unlike the plain isX form used for flags
     * elsewhere.
     */
    public boolean isIsFollowed() {
        return isFollowed;
    }

    /**
     * The parameter drops the prefix, so the assignment writes the isFollowed field directly.
     */
    public void setIsFollowed(boolean followed) {
        isFollowed = followed;
    }

}
