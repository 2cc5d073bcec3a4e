/*
 * Runs a self-reposting Runnable on the view's handler that smooth-scrolls to the next position.
 * The adapter reports Integer.MAX_VALUE rows and maps each position to a line by modulo. setData
 * copies the lines and jumps back to row 0. startTimer sets a flag that onAttachedToWindow checks
 * to resume the timer, and onDetachedFromWindow removes the pending task.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of lines that scrolls up by one line every INTERVAL ms once startTimer is called, and
 * starts over with the first line after the last one.
 */
public class VerticalScrolledListview extends ListView {
    private static final int INTERVAL = 2000;
    /**
     * This view's own copy of the lines: setData fills it, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<String> data = new ArrayList<>();
    private final LineAdapter adapter = new LineAdapter();
    /**
     * Remembers that startTimer was called, so reattaching the view restarts the timer. It stays
     * true once set.
     */
    private boolean started;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!data.isEmpty()) {
                // Each tick moves the first visible row down by one in 500 ms. With no lines, the
                // timer keeps ticking without scrolling.
                smoothScrollToPositionFromTop(getFirstVisiblePosition() + 1, 0, 500);
            }
            // Reposting on every tick, even with no data, keeps the loop alive, so lines set later
            // start scrolling.
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrolledListview(Context context) {
        this(context, null);
    }

    public VerticalScrolledListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(adapter);
    }

    public void setData(List<String> lines) {
        data.clear();
        if (lines != null) {
            data.addAll(lines);
        }
        adapter.notifyDataSetChanged();
        // Returns to the first row, since the old position may lie far into the endless range.
        setSelection(0);
    }

    /**
     * Restarts the scrolling; calling it again does not add a second timer.
     */
    public void startTimer() {
        started = true;
        removeCallbacks(scrollTask);
        // The first step comes INTERVAL ms after the call, not at once.
        postDelayed(scrollTask, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            // Detaching removed the pending task, so it is posted again here. Removing first keeps
            // a single task.
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private class LineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Endless: the lines repeat, so the list can always move on by one.
            return data.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public String getItem(int position) {
            return data.get(position % data.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a TextView created below, so a recycled view can be cast directly.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setSingleLine(true);
                // 4 dp of vertical padding, converted to pixels.
                int pad = (int) (4 * getResources().getDisplayMetrics().density);
                tv.setPadding(0, pad, 0, pad);
            }
            tv.setText(getItem(position));
            return tv;
        }
    }
}
