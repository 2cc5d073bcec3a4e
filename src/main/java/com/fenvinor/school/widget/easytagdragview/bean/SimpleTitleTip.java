package com.fenvinor.school.widget.easytagdragview.bean;

/**
 * A tag with an id, its text, the family it belongs to and whether it is the selected one.
 */
public class SimpleTitleTip implements Tip {
    private int id;
    private String tip;
    private String type;
    private boolean isSelected;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
