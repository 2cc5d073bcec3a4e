/*
 * Wraps one RecyclerView row view and keeps the Context it was built with for subclasses;
 * createViewHolder is a plain static factory for rows that need no extra state.
 */
package com.pelbetix.base.view.recyclerview.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder of one item view (the convert view).
 */
public class NormalViewHolder extends RecyclerView.ViewHolder {
    protected final Context mContext;

    public NormalViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static NormalViewHolder createViewHolder(Context context, View itemView) {
        return new NormalViewHolder(context, itemView);
    }

    /**
     * Returns the same itemView the base ViewHolder stores, under the name the library's adapters
     * use.
     */
    public View getConvertView() {
        return itemView;
    }
}
