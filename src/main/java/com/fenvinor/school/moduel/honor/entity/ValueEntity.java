/*
 * Element for the pie widget's IPieElement contract: a float value, a color string and a
 * description, set once in the constructor and never changed, since no setters exist.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.widget.IPieElement;

public class ValueEntity implements IPieElement {
    private float value;
    private String color;
    private String description;

    public ValueEntity(float value, String color, String description) {
        this.value = value;
        this.color = color;
        this.description = description;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
