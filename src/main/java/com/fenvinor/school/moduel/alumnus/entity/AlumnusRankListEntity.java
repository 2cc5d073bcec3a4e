/*
 * Response holder for a ranked community list, whose items are the same AlumnusListEntity type
 * that the rank adapter binds, plus the text of the ranking rule.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AlumnusRankListEntity extends BaseEntity {
    private List<AlumnusListEntity> communities;
    /**
     * Kept as a plain string; nothing here parses or checks it.
     */
    private String communityRankRule;

    public List<AlumnusListEntity> getCommunities() {
        return communities;
    }

    public void setCommunities(List<AlumnusListEntity> communities) {
        this.communities = communities;
    }

    public String getCommunityRankRule() {
        return communityRankRule;
    }

    public void setCommunityRankRule(String communityRankRule) {
        this.communityRankRule = communityRankRule;
    }
}
