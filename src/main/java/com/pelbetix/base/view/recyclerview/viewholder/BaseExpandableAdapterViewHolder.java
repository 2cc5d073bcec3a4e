package com.pelbetix.base.view.recyclerview.viewholder;

import android.content.Context;
import android.view.View;

/**
 * A holder of a row of an expandable list: it also carries the row's item (group or child).
 */
public class BaseExpandableAdapterViewHolder extends NormalViewHolder {
    private Object mItem;

    public BaseExpandableAdapterViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public Object getItem() {
        return mItem;
    }

    public void setItem(Object item) {
        mItem = item;
    }
}
