/*
 * Plain data holder for one member of a community: user id and name, avatar and medal images, self
 * introduction, level name, an untyped achievement value, and flags marking the community's
 * creator and a mutual follow. Every field has a plain getter and setter with no checks or
 * conversions.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

public class CommunityPeopleEntity extends BaseEntity {
    /**
     * Field names use snake_case and their accessors repeat them as written, as in getUser_id.
     */
    private String user_id;
    private String user_name;
    private String image;
    /**
     * Typed as Object, so whatever value is stored is kept without any structure being imposed on
     * it.
     */
    private Object achievement;
    private String self_intro;
    private String current_level_name;
    private String medal_image;
    /**
     * Defaults to false; its accessors drop the "is" prefix (isCreator and setCreator) while the
     * field keeps it.
     */
    private boolean isCreator;
    /**
     * Defaults to false until set.
     */
    private boolean followEachOther;

    public boolean isCreator() {
        return isCreator;
    }

    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getAchievement() {
        return achievement;
    }

    public void setAchievement(Object achievement) {
        this.achievement = achievement;
    }

    public String getSelf_intro() {
        return self_intro;
    }

    public void setSelf_intro(String self_intro) {
        this.self_intro = self_intro;
    }

    public String getCurrent_level_name() {
        return current_level_name;
    }

    public void setCurrent_level_name(String current_level_name) {
        this.current_level_name = current_level_name;
    }

    public String getMedal_image() {
        return medal_image;
    }

    public void setMedal_image(String medal_image) {
        this.medal_image = medal_image;
    }

    public boolean isFollowEachOther() {
        return followEachOther;
    }

    public void setFollowEachOther(boolean followEachOther) {
        this.followEachOther = followEachOther;
    }
}
