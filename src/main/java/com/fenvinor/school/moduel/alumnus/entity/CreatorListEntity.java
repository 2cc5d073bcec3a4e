/*
 * Response holder for a creator ranking: the list of creators, the current user's own rank and the
 * text of the ranking rule.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CreatorListEntity extends BaseEntity {
    private List<CreatorsEntity> creators;
    /**
     * Held as a string, so showing it needs no conversion, but comparing it with numbers needs
     * parsing first.
     */
    private String myRank;
    /**
     * Unlike the other fields it is public, so it can be read or written directly as well as
     * through its accessors.
     */
    public String creatorRankRule;

    public List<CreatorsEntity> getCreators() {
        return creators;
    }

    public void setCreators(List<CreatorsEntity> creators) {
        this.creators = creators;
    }

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public String getCreatorRankRule() {
        return creatorRankRule;
    }

    public void setCreatorRankRule(String creatorRankRule) {
        this.creatorRankRule = creatorRankRule;
    }
}
