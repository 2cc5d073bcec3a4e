/*
 * One reading item with id, name, image, creator, two creation-time strings, a learn count, a read
 * flag and an action with target_id and url. Every value is a string. Only is_read has a setter,
 * so the read state is the one value that can change after the object is filled.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class ReadingEntity extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private String creator;
    private String create_time;
    /**
     * create_time and create_time2 are independent fields; nothing here derives one from the
     * other.
     */
    private String create_time2;
    private String learn_num;
    private String is_read;
    private String action;
    private String target_id;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_time2() {
        return create_time2;
    }

    public String getLearn_num() {
        return learn_num;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getAction() {
        return action;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getUrl() {
        return url;
    }
}
