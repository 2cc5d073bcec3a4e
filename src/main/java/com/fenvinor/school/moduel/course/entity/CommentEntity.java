/*
 * One course comment with author name and image, text, score and creation time, all held as
 * strings; unlike CourseCommentsBean.Comment, score is not a float here. Nothing in the class
 * assigns the fields.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class CommentEntity extends BaseEntity {
    private String user_name;
    private String user_image;
    private String comment;
    private String score;
    private String create_time;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getComment() {
        return comment;
    }

    public String getScore() {
        return score;
    }

    public String getCreate_time() {
        return create_time;
    }
}
