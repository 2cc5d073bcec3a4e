package com.fenvinor.school.widget.bottomdialog;

import android.graphics.drawable.Drawable;

/**
 * One entry of a BottomDialog, taken from a menu resource item.
 */
public class Item {
    private final String title;
    private final Drawable icon;

    public Item(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * The same callback as OnItemClickListener under another name.
     */
    public interface OnMenuItemClickListener extends OnItemClickListener {
        void onMenuItemClick(Item item);

        @Override
        default void click(Item item) {
            onMenuItemClick(item);
        }
    }
}
