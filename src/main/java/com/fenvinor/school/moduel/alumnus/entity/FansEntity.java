/*
 * Wraps one list of CommunityPeopleEntity named idols, which stays null unless assigned.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class FansEntity extends BaseEntity {
    private List<CommunityPeopleEntity> idols;

    public List<CommunityPeopleEntity> getIdols() {
        return idols;
    }
}
