/*
 * Flat record of one offline video: the course it belongs to, its video id, title, section name
 * and task tag. Each field has a plain getter and setter with no checks, and unset fields stay
 * null.
 */
package com.fenvinor.school.moduel.offline.entity;

import com.fenvinor.school.base.BaseEntity;

public class OfflineVideoBean extends BaseEntity {
    /**
     * Ties the video to its course, unlike the nested OfflineDataBean entry, which holds no course
     * id.
     */
    private String courseId;
    private String videoId;
    private String title;
    private String sectionName;
    private String taskTag;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }
}
