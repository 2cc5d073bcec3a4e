/*
 * Carries the pay channel picked in ChoosePayStatusDialog: 1 for WeChat, 2 for Alipay.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

public class ChoosePayBean extends BaseEntity {
    private int type;

    public ChoosePayBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
