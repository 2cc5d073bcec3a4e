package com.fenvinor.school.widget.bottomdialog;

import android.graphics.drawable.Drawable;

/**
 * One entry of a BottomDialog, taken from a menu resource item.
 */
public class Item {
    private final int id;
    private final String title;
    private final Drawable icon;

    public Item(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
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
