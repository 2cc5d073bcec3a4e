/*
 * Groups offline videos under one title: the outer bean holds the title and its list, and each
 * nested entry carries a video id, section name, task tag and a selection flag. Every field has a
 * plain getter and setter, so nothing here fills, filters or checks the list.
 */
package com.fenvinor.school.moduel.offline.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class OfflineDataBean extends BaseEntity {
    private String title;
    /**
     * Can be null until setVideoList is called; callers iterating it should check.
     */
    private List<OfflineCourseBean> videoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OfflineCourseBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<OfflineCourseBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One video row of the group, without the group's title; its selected flag starts false and
     * changes only through setSelected.
     */
    public static class OfflineCourseBean {
        private String videoId;
        private String sectionName;
        private String taskTag;
        /**
         * Mutable state kept on the entry itself, so the same instance carries the selection
         * wherever the list is shared.
         */
        private boolean selected;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
