/*
 * Holds one medal's detail: its id, name, level, reward, target value and unit, descriptions,
 * achieved and not-achieved image references, whether it is held, and a list of related medals,
 * each as id, image and held flag. MedalFragment.sharePic receives an instance and hands it on to
 * ShareMedalFragment.newInstance. Every value is a String, and the class only stores and returns
 * values, with no parsing or checks.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

/**
 * @Description 勋章集返回的Entity
 */
public class MedalDetailEntity extends BaseEntity {

    private String id;
    private String name;
    /**
     * Level, reward_exp and target_value hold numbers as text; convert them before comparing,
     * since string order puts "10" before "9".
     */
    private String level;
    private String reward_exp;
    private String target_value;
    private String target_unit;
    private String description;
    private String judge_method;
    /**
     * Kept apart from medal_image_not_achieve and medal_image; this class stores all three and
     * never picks one.
     */
    private String medal_image_achieve;
    private String medal_image_not_achieve;
    /**
     * A String, not a boolean, so null, empty and any unexpected value all pass through unchanged.
     */
    private String is_get;
    private String medal_image;
    private String next_level_description;
    private String share_description;
    /**
     * Null until set; the getter returns this same list reference, so changes to the returned list
     * change this entity.
     */
    private List<MedalListBean> medal_list;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReward_exp() {
        return reward_exp;
    }

    public void setReward_exp(String reward_exp) {
        this.reward_exp = reward_exp;
    }

    public String getTarget_value() {
        return target_value;
    }

    public void setTarget_value(String target_value) {
        this.target_value = target_value;
    }

    public String getTarget_unit() {
        return target_unit;
    }

    public void setTarget_unit(String target_unit) {
        this.target_unit = target_unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJudge_method() {
        return judge_method;
    }

    public void setJudge_method(String judge_method) {
        this.judge_method = judge_method;
    }

    public String getMedal_image_achieve() {
        return medal_image_achieve;
    }

    public void setMedal_image_achieve(String medal_image_achieve) {
        this.medal_image_achieve = medal_image_achieve;
    }

    public String getMedal_image_not_achieve() {
        return medal_image_not_achieve;
    }

    public void setMedal_image_not_achieve(String medal_image_not_achieve) {
        this.medal_image_not_achieve = medal_image_not_achieve;
    }

    public String getIs_get() {
        return is_get;
    }

    public void setIs_get(String is_get) {
        this.is_get = is_get;
    }

    public String getMedal_image() {
        return medal_image;
    }

    public void setMedal_image(String medal_image) {
        this.medal_image = medal_image;
    }

    public String getNext_level_description() {
        return next_level_description;
    }

    public void setNext_level_description(String next_level_description) {
        this.next_level_description = next_level_description;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public List<MedalListBean> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(List<MedalListBean> medal_list) {
        this.medal_list = medal_list;
    }

    /**
     * Static nested item of medal_list, with the same String-only id, image and is_get fields as
     * the outer class and no link back to it.
     */
    public static class MedalListBean {

        private String id;
        private String medal_image;
        private String is_get;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedal_image() {
            return medal_image;
        }

        public void setMedal_image(String medal_image) {
            this.medal_image = medal_image;
        }

        public String getIs_get() {
            return is_get;
        }

        public void setIs_get(String is_get) {
            this.is_get = is_get;
        }
    }
}
