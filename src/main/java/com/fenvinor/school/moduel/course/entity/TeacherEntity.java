/*
 * One teacher: two ids (id and user_id), name, title, head and second image, two descriptions, a
 * fan count as text and a followed flag.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class TeacherEntity extends BaseEntity {
    private String id;
    private String user_id;
    private String name;
    private String title;
    private String head;
    private String image2;
    private String description;
    private String introduction_v2;
    private String fansCount;
    private boolean followed;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getHead() {
        return head;
    }

    public String getImage2() {
        return image2;
    }

    public String getDescription() {
        return description;
    }

    public String getIntroduction_v2() {
        return introduction_v2;
    }

    public String getFansCount() {
        return fansCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * followed is the only settable field, so a follow or unfollow can update this object in
     * place; fansCount does not change with it.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
