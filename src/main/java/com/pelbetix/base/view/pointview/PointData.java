/*
 * Plain holder without logic: each of the four fields is read and written only through its getter
 * and setter, and until set the int fields stay 0 and content stays null.
 */
package com.pelbetix.base.view.pointview;

/**
 * One point (badge) record of table T_POINT_DATA: its id, type, count and content.
 */
public class PointData {
    private int id;
    private int type;
    private int count;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
