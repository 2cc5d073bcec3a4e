package com.pelbetix.base.view.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that wraps another one and passes the work on to it.
 */
public interface IWrapperAdapter {
    RecyclerView.Adapter getWrappedAdapter();
}
