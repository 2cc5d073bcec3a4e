/*
 * Callback for a tapped BottomDialog entry, given that entry's Item.
 */
package com.fenvinor.school.widget.bottomdialog;

public interface OnItemClickListener {
    void click(Item item);
}
