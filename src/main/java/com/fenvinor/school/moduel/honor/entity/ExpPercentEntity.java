/*
 * Holds one share of experience points: a name, its summed experience and its percent, all kept as
 * strings, so callers must parse them before doing any arithmetic.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

/**
 * @Description 经验值分布比
 */
public class ExpPercentEntity extends BaseEntity {

    private String name;
    private String sum_exp;
    private String percent;//所占比例

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSum_exp() {
        return sum_exp;
    }

    public void setSum_exp(String sum_exp) {
        this.sum_exp = sum_exp;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
