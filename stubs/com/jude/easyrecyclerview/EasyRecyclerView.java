// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), not served by any registry: a RecyclerView inside a
// SwipeRefreshLayout, plus an empty view and an error view shown in its place by showEmpty()/showError(). Items
// inserted into the adapter bring the list back; any adapter change ends the refresh indicator.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A SwipeRefreshLayout that holds the list, an empty box and an error box are stacked in one
 * frame, and show() keeps exactly one of the three visible. An observer, moved to each new adapter
 * by setAdapter, drives that choice and the refresh indicator. A grid's span lookup is wrapped by
 * both setLayoutManager and setAdapter, so header, footer and load-more rows span the grid
 * whichever of the two is called last.
 */
public class EasyRecyclerView extends FrameLayout {
    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private FrameLayout emptyBox;
    private FrameLayout errorBox;
    private View emptyView;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh.setRefreshing(false);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh.setRefreshing(false);
        }

        // Only an insert changes which view shows, and only toward the list. An adapter emptied by
        // a removal or a change keeps the list on screen until showEmpty() is called. The
        // library's own observer, unlike this stub, rechecks the item count on every change and
        // switches to the empty view when the count is zero.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRecycler();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh.setRefreshing(false);
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        recycler = new RecyclerView(context);
        recycler.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh = new WrapRefreshLayout(context);
        refresh.setEnabled(false);
        refresh.addView(recycler);
        addView(refresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyBox = new FrameLayout(context);
        errorBox = new FrameLayout(context);
        addView(emptyBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showRecycler();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
        spanExtraRows();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        spanExtraRows();
        showRecycler();
    }

    /** Pull-down then calls the listener; without one the pull is off. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setOnRefreshListener(listener);
        refresh.setEnabled(listener != null);
    }

    public void setRefreshing(boolean refreshing) {
        refresh.setRefreshing(refreshing);
    }

    public void showEmpty() {
        show(emptyBox);
    }

    public void showError() {
        show(errorBox);
    }

    private void showRecycler() {
        show(refresh);
    }

    private void show(View which) {
        refresh.setRefreshing(false);
        refresh.setVisibility(which == refresh ? VISIBLE : GONE);
        emptyBox.setVisibility(which == emptyBox ? VISIBLE : GONE);
        errorBox.setVisibility(which == errorBox ? VISIBLE : GONE);
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public View getEmptyView() {
        return emptyView != null ? emptyView : emptyBox;
    }

    public void setEmptyView(View view) {
        emptyBox.removeAllViews();
        emptyView = view;
        if (view != null) {
            emptyBox.addView(view);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (recycler != null) {
            recycler.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (recycler != null) {
            recycler.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (recycler != null) {
            recycler.setNestedScrollingEnabled(enabled);
        }
    }

    /** In a grid, headers, footers and the load-more row take a whole line. */
    private void spanExtraRows() {
        if (!(recycler.getLayoutManager() instanceof GridLayoutManager) || !(adapter instanceof RecyclerArrayAdapter)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        RecyclerArrayAdapter<?> list = (RecyclerArrayAdapter<?>) adapter;
        GridLayoutManager.SpanSizeLookup given = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int item = position - list.getHeaderCount();
                return item >= 0 && item < list.getCount() ? given.getSpanSize(position) : grid.getSpanCount();
            }
        });
    }

    /** A SwipeRefreshLayout that, unless given an exact height, takes the height of its list. */
    private static class WrapRefreshLayout extends SwipeRefreshLayout {
        WrapRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getChildCount() > 0) {
                View list = null;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof RecyclerView) {
                        list = getChildAt(i);
                    }
                }
                if (list != null) {
                    int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                    list.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(list.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
