/*
 * Contract for one pie slice: its value, its colour string and its description.
 */
package com.fenvinor.school.widget;

public interface IPieElement {
    float getValue();

    /**
     * @return 颜色值
     */
    String getColor();

    String getDescription();
}
