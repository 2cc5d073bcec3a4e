/*
 * Summarises one course: first video id, name, image2, an int media_type, a percent string, and
 * the name and time of the item being learned.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

public class LearningCourseBean extends BaseEntity {
    private String first_video_id;
    private String name;
    private String image2;
    /**
     * The only int field. Its values have no meaning defined in this class.
     */
    private int media_type;
    /**
     * A string, so any numeric use needs parsing first.
     */
    private String percent;
    private String learning_name;
    private String learning_time;

    public String getFirst_video_id() {
        return first_video_id;
    }

    public String getName() {
        return name;
    }

    public String getImage2() {
        return image2;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getPercent() {
        return percent;
    }

    public String getLearning_name() {
        return learning_name;
    }

    public String getLearning_time() {
        return learning_time;
    }
}
