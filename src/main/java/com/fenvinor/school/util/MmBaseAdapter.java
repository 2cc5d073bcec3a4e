package com.fenvinor.school.util;

import android.widget.BaseAdapter;

/**
 * A BaseAdapter for lists that only supply getCount and getView: items are addressed by position.
 */
public abstract class MmBaseAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
