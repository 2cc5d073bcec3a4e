/*
 * A read-only user label with an id, a name, two image strings (image and head), a color string
 * and the boolean isMyUserLabel.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class ChooseUserEntity extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private String head;
    private String color;
    private boolean isMyUserLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getHead() {
        return head;
    }

    public String getColor() {
        return color;
    }

    /**
     * The getter name repeats the is prefix, and the flag reads false unless it was set to true.
     */
    public boolean isIsMyUserLabel() {
        return isMyUserLabel;
    }
}
