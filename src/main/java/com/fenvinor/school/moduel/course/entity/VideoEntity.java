/*
 * One video of a course: id, name, uri, duration and play count as strings, an is_free flag held
 * as text, and an int percent.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class VideoEntity extends BaseEntity {
    private String id;
    private String name;
    private String uri;
    private String duration;
    private String is_free;
    /**
     * percent is an int here, while CourseEntity keeps its percent as a string.
     */
    private int percent;
    private String play_num2;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getDuration() {
        return duration;
    }

    public String getIs_free() {
        return is_free;
    }

    public int getPercent() {
        return percent;
    }

    public String getPlay_num2() {
        return play_num2;
    }
}
