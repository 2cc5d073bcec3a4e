package com.fenvinor.school.widget.easytagdragview.bean;

/**
 * A tag shown by EasyTipDragView.
 */
public interface Tip {
    int getId();

    /**
     * The text shown on the tag.
     */
    String getTip();
}
