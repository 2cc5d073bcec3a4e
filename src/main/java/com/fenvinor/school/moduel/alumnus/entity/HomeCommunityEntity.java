/*
 * Ties content and create_time to a community by id and name, with that community's labels as a
 * list of id and name pairs; all fields are read-only and null unless assigned.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class HomeCommunityEntity extends BaseEntity {
    private String community_id;
    private String community_name;
    private String content;
    private String create_time;
    private List<CommunityLabelsBean> community_labels;

    public String getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<CommunityLabelsBean> getCommunity_labels() {
        return community_labels;
    }

    /**
     * A separate class from the other label types even though it has the same id and name fields.
     */
    public static class CommunityLabelsBean {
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
