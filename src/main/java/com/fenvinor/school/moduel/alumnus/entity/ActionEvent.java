/*
 * Pairs an action string with an integer position, both fixed by the single constructor and never
 * reassigned anywhere in the class.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

public class ActionEvent extends BaseEntity {
    private String action;
    private int position;

    public ActionEvent(String action, int position) {
        this.action = action;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
