/*
 * Carries one id string, passed to the constructor and exposed through a getter with no setter.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class HomePlayEntity extends BaseEntity {
    private String id;

    public HomePlayEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
