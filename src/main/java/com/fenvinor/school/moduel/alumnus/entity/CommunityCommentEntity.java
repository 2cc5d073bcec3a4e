/*
 * Describes one comment: its own id, the post_id it belongs to, author name and medal image,
 * create_time and time_past as strings, the community name, and a refer_id with a refer_user.
 * Every field is read-only and stays null unless assigned reflectively.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

public class CommunityCommentEntity extends BaseEntity {
    private String id;
    private String post_id;
    private String content;
    private String comment;
    private String user_name;
    private String medal_image;
    private String create_time;
    private String time_past;
    private String communityName;
    /**
     * refer_id and refer_user are separate fields, so nothing here keeps them consistent with each
     * other; either may be null on its own.
     */
    private String refer_id;
    private ReferUserBean refer_user;

    public String getId() {
        return id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMedal_image() {
        return medal_image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTime_past() {
        return time_past;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getRefer_id() {
        return refer_id;
    }

    public ReferUserBean getRefer_user() {
        return refer_user;
    }

    public static class ReferUserBean {
        private String name;
        private String medal_image;

        public String getName() {
            return name;
        }

        public String getMedal_image() {
            return medal_image;
        }
    }
}
