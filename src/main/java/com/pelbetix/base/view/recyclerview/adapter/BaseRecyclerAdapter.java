package com.pelbetix.base.view.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the library's RecyclerView adapters: holders of any RecyclerView.ViewHolder type.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
