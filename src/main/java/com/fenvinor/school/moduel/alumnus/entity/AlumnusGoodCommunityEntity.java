/*
 * Response holder for a list of HotAlumnusEntity communities, extending BaseEntity.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AlumnusGoodCommunityEntity extends BaseEntity {
    /**
     * Stays null until set; the getter returns the stored list itself.
     */
    private List<HotAlumnusEntity> communities;

    public List<HotAlumnusEntity> getCommunities() {
        return communities;
    }

    public void setCommunities(List<HotAlumnusEntity> communities) {
        this.communities = communities;
    }
}
