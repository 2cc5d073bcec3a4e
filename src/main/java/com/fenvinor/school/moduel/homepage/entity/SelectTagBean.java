/*
 * A mutable pair of an int position and a list of Tip items, both set through setters; position
 * reads 0 and the list reads null until set.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.widget.easytagdragview.bean.Tip;

import java.util.List;

public class SelectTagBean extends BaseEntity {
    private int position;
    private List<Tip> list;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Tip> getList() {
        return list;
    }

    public void setList(List<Tip> list) {
        this.list = list;
    }
}
