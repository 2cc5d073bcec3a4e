/*
 * Describes a community card with id, name, cover, description, a member count string, the
 * isJoined and isMine flags, and labels, all with getters only. Unlike CommunityDetailEntity it
 * offers no setIsJoined, so the joined state can't be changed on this object.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class HotAlumnusEntity extends BaseEntity {
    private String id;
    private String name;
    private String cover;
    private String description;
    private String memberCount;
    private boolean isJoined;
    private boolean isMine;
    private List<LabelsBean> labels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getMemberCount() {
        return memberCount;
    }

    /**
     * Boolean fields named isJoined and isMine give getters isIsJoined and isIsMine.
     */
    public boolean isIsJoined() {
        return isJoined;
    }

    public boolean isIsMine() {
        return isMine;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public static class LabelsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
