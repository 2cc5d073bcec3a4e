// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), not served by any registry: a RecyclerView adapter over
// a list of items, on AndroidX RecyclerView. Rows are laid out as headers, items, footers, then one status row: the
// load-more view (binding it asks the OnMoreListener for the next page, once per page) or, after stopMore() or a
// load-more answered with no items, the no-more view, or, after pauseMore() (a page failed), the error view, whose
// tap asks for that page again. The status row shows only while there are items.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_STATUS = Integer.MIN_VALUE;

    private final Context context;
    private final List<T> data = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private View moreView;
    private View noMoreView;
    private View errorView;
    private OnMoreListener moreListener;
    private boolean noMore;
    private boolean moreAsked;
    private boolean paused;
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** View type of the item at data position {@code position}. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return headers.size() + data.size() + footers.size() + (hasStatusRow() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        int h = headers.size();
        if (position < h) {
            return typeOf(headers.get(position));
        }
        position -= h;
        if (position < data.size()) {
            return getViewType(position);
        }
        position -= data.size();
        if (position < footers.size()) {
            return typeOf(footers.get(position));
        }
        return TYPE_STATUS;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATUS) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            box.setOnClickListener(v -> {
                if (paused) {
                    resumeMore();
                } else if (!noMore && moreListener != null) {
                    moreListener.onMoreClick();
                }
            });
            return new BaseViewHolder<Object>(box) {
            };
        }
        for (ItemView item : headersAndFooters()) {
            if (typeOf(item) == viewType) {
                return new BaseViewHolder<Object>(item.onCreateView(parent)) {
                };
            }
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int h = headers.size();
        if (position < h) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - h;
        if (dataPosition < data.size()) {
            holder.dataPosition = dataPosition;
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
                    }
                });
            }
            OnBindViewHolder(holder, dataPosition);
            return;
        }
        int footer = dataPosition - data.size();
        if (footer < footers.size()) {
            footers.get(footer).onBindView(holder.itemView);
            return;
        }
        ViewGroup box = (ViewGroup) holder.itemView;
        View status = statusView();
        if (box.getChildCount() != 1 || box.getChildAt(0) != status) {
            box.removeAllViews();
            if (status.getParent() instanceof ViewGroup) {
                ((ViewGroup) status.getParent()).removeView(status);
            }
            box.addView(status);
        }
        if (!noMore && !paused && !moreAsked && moreListener != null) {
            moreAsked = true;
            OnMoreListener listener = moreListener;
            main.post(listener::onMoreShow);
        }
    }

    // ---- data ----

    public void add(T object) {
        insert(data.size(), Collections.singletonList(object));
    }

    public void addAll(Collection<? extends T> collection) {
        insert(data.size(), collection == null ? Collections.<T>emptyList() : collection);
    }

    public void addAll(T[] items) {
        insert(data.size(), items == null ? Collections.<T>emptyList() : Arrays.asList(items));
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        insert(index, collection == null ? Collections.<T>emptyList() : collection);
    }

    /** Replaces the item at data position {@code position}. */
    public void update(T object, int position) {
        data.set(position, object);
        notifyItemChanged(headers.size() + position);
    }

    public void remove(T object) {
        int i = data.indexOf(object);
        if (i < 0) {
            return;
        }
        boolean before = hasStatusRow();
        data.remove(i);
        notifyItemRemoved(headers.size() + i);
        statusChanged(before);
    }

    /** Drops all items and arms load-more again for a fresh first page. */
    public void clear() {
        reset();
    }

    public void removeAll() {
        reset();
    }

    public List<T> getAllData() {
        return new ArrayList<>(data);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getCount() {
        return data.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public Context getContext() {
        return context;
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(headers.size() + data.size() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int n = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, n);
    }

    // ---- load more ----

    public View setMore(int res, OnMoreListener listener) {
        return setMore(inflate(res), listener);
    }

    public View setMore(View view, OnMoreListener listener) {
        boolean before = hasStatusRow();
        moreView = view;
        moreListener = listener;
        statusChanged(before);
        return view;
    }

    public View setNoMore(int res) {
        boolean before = hasStatusRow();
        noMoreView = inflate(res);
        statusChanged(before);
        return noMoreView;
    }

    public View setError(int res) {
        errorView = inflate(res);
        return errorView;
    }

    /** Shows the no-more view in place of the load-more view: no further pages are asked for. */
    public void stopMore() {
        boolean before = hasStatusRow();
        noMore = true;
        statusChanged(before);
    }

    /** A page failed: shows the error view in place of the load-more view until it is tapped or resumeMore(). */
    public void pauseMore() {
        boolean before = hasStatusRow();
        paused = true;
        moreAsked = false;
        statusChanged(before);
    }

    /** Shows the load-more view again; the next time it is bound the next page is asked for. */
    public void resumeMore() {
        boolean before = hasStatusRow();
        noMore = false;
        paused = false;
        moreAsked = false;
        statusChanged(before);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // ---- internals ----

    private void insert(int index, Collection<? extends T> items) {
        boolean before = hasStatusRow();
        if (items.isEmpty()) {
            // A load-more answered with nothing: there are no further pages.
            if (moreAsked && !noMore) {
                noMore = true;
                statusChanged(before);
            }
            return;
        }
        data.addAll(index, items);
        notifyItemRangeInserted(headers.size() + index, items.size());
        moreAsked = false;
        statusChanged(before);
    }

    private void reset() {
        data.clear();
        noMore = false;
        paused = false;
        moreAsked = false;
        notifyDataSetChanged();
    }

    private View statusView() {
        return noMore ? noMoreView : paused && errorView != null ? errorView : moreView;
    }

    private boolean hasStatusRow() {
        return statusView() != null && !data.isEmpty();
    }

    /** Tells the RecyclerView how the status row (always the last row) changed. */
    private void statusChanged(boolean before) {
        boolean after = hasStatusRow();
        if (before && after) {
            notifyItemChanged(getItemCount() - 1);
        } else if (after) {
            notifyItemInserted(getItemCount() - 1);
        } else if (before) {
            notifyItemRemoved(getItemCount());
        }
    }

    private View inflate(int res) {
        return LayoutInflater.from(context).inflate(res, new FrameLayout(context), false);
    }

    private List<ItemView> headersAndFooters() {
        List<ItemView> all = new ArrayList<>(headers);
        all.addAll(footers);
        return all;
    }

    private static int typeOf(ItemView item) {
        return -1000 - (System.identityHashCode(item) & 0x0fffffff);
    }
}
