/*
 * Holds three lists of missions (newer, daily, upgrade), each made of the same nested MissionBean.
 * Both classes expose getters only and nothing in them assigns the fields, so any list or value
 * never set from outside stays null.
 */
package com.fenvinor.school.moduel.task.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class DailyTaskEntity extends BaseEntity {
    /**
     * Each of the three lists may be null independently; callers should check each before
     * iterating.
     */
    private List<MissionBean> newer_mission;
    private List<MissionBean> daily_mission;
    private List<MissionBean> upgrade_mission;

    public List<MissionBean> getNewer_mission() {
        return newer_mission;
    }

    public List<MissionBean> getDaily_mission() {
        return daily_mission;
    }

    public List<MissionBean> getUpgrade_mission() {
        return upgrade_mission;
    }

    /**
     * A single mission's display text, image, progress and status, its rewards, and the action,
     * target id and url for following it up.
     */
    public static class MissionBean {
        private String title;
        private String subtitle;
        private String image;
        private String progress_text;
        /**
         * Status, point and experience are all strings, so comparisons or sums need parsing by the
         * caller.
         */
        private String mission_status;
        private String point;
        private String experience;
        /**
         * action, target_id and url come as raw strings; this class doesn't interpret or validate
         * them.
         */
        private String action;
        private String target_id;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getProgress_text() {
            return progress_text;
        }

        public String getMission_status() {
            return mission_status;
        }

        public String getPoint() {
            return point;
        }

        public String getExperience() {
            return experience;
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
}
