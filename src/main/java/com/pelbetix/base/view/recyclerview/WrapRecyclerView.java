/*
 * Shows fixed header views, then the items of a caller's adapter, then fixed footer views, in one
 * RecyclerView. The inner WrapAdapter maps each position: those below the header count go to
 * headers, the next ones go to the wrapped adapter shifted down by that count, and the rest go to
 * footers. Header and footer views get view types from mFixedViewTypes, which only grows. Changes
 * to the header or footer lists, and any change the wrapped adapter reports, are passed on as a
 * full notifyDataSetChanged. Click listeners are attached at bind time to the wrapped adapter's
 * holders only.
 */
package com.pelbetix.base.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.base.view.recyclerview.adapter.IWrapperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header and footer views around the items of its adapter. setAdapter wraps
 * the given adapter, so getAdapter() returns the wrapper and positions count the headers first;
 * a change notified by the wrapped adapter refreshes the whole list.
 */
public class WrapRecyclerView extends RecyclerView {
    /**
     * Each header or footer view has a view type of its own (counting up from this), so a recycled
     * holder of that type always holds that same view.
     */
    private static final int TYPE_FIXED_BASE = Integer.MIN_VALUE;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Every header or footer view ever given a type, with type = TYPE_FIXED_BASE + index; it never
     * shrinks, so a view removed and added back keeps its type.
     */
    private final List<View> mFixedViewTypes = new ArrayList<>();
    /**
     * Null when no adapter is set; then header and footer changes are only stored and show up once
     * an adapter is set.
     */
    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position, headers included.
         */
        void onItemClick(RecyclerView.ViewHolder vh, int position);

        void onItemLongClick(RecyclerView.ViewHolder vh, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Unregisters the observer from the old wrapped adapter, so its later changes no
            // longer refresh this view.
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    public void addHeaderView(View view) {
        // Appended after any existing headers; the list is fully refreshed if an adapter is set.
        mHeaderViews.add(view);
        notifyWrapChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyWrapChanged();
    }

    public boolean removeHeaderView(View view) {
        // Removes the first occurrence only; an absent view returns false and triggers no refresh.
        boolean removed = mHeaderViews.remove(view);
        if (removed) {
            notifyWrapChanged();
        }
        return removed;
    }

    public boolean removeFooterView(View view) {
        boolean removed = mFooterViews.remove(view);
        if (removed) {
            notifyWrapChanged();
        }
        return removed;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private int getFixedViewType(View view) {
        // The first view registered gets Integer.MIN_VALUE, the second Integer.MIN_VALUE + 1, and
        // a view seen before gets its old type back.
        int index = mFixedViewTypes.indexOf(view);
        if (index < 0) {
            mFixedViewTypes.add(view);
            index = mFixedViewTypes.size() - 1;
        }
        return TYPE_FIXED_BASE + index;
    }

    private void notifyWrapChanged() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IWrapperAdapter {
        private final RecyclerView.Adapter mAdapter;
        /**
         * Ranges arrive in the wrapped adapter's positions, which are off by the header count
         * here, so each change is turned into a full refresh instead.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            // Each wrapper registers one observer on construction, and release() removes it when
            // setAdapter replaces the wrapper.
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public RecyclerView.Adapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getItemCount() {
            // 2 headers, 10 items and 1 footer give 13.
            return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers and 10 items, positions 0 and 1 are headers, 2 to 11 map to wrapped
            // positions 0 to 9, and 12 is footer 0.
            int headers = mHeaderViews.size();
            if (position < headers) {
                return getFixedViewType(mHeaderViews.get(position));
            }
            int items = mAdapter.getItemCount();
            if (position < headers + items) {
                return mAdapter.getItemViewType(position - headers);
            }
            return getFixedViewType(mFooterViews.get(position - headers - items));
        }

        @Override
        public long getItemId(int position) {
            int index = position - mHeaderViews.size();
            // Headers and footers report NO_ID, and items report the wrapped adapter's id.
            return index >= 0 && index < mAdapter.getItemCount() ? mAdapter.getItemId(index) : NO_ID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All fixed types lie from Integer.MIN_VALUE up to just below TYPE_FIXED_BASE + size;
            // with 3 registered views, types MIN_VALUE to MIN_VALUE + 2 land here.
            if (viewType < TYPE_FIXED_BASE + mFixedViewTypes.size()) {
                View fixed = mFixedViewTypes.get(viewType - TYPE_FIXED_BASE);
                // A header or footer that was removed and added again may still sit in an old holder.
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                return new FixedViewHolder(fixed);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A fixed holder already holds its view, so nothing is bound.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // The wrapped adapter sees its own positions: with 2 headers, position 5 binds its
            // item 3.
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            if (mOnItemClickListener != null) {
                // Listeners are set again on every bind, replacing those set on the holder's view
                // before.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time, since the listener may have been cleared
                        // after binding.
                        if (mOnItemClickListener != null) {
                            // The position is read at click time and includes headers; subtract
                            // getHeadersCount() to get the wrapped adapter's index.
                            mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
        }
    }
}
