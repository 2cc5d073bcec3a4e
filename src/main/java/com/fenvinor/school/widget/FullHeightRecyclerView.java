/*
 * RecyclerView measured with an effectively unlimited AT_MOST height, so it takes the full height
 * of its content rather than the height its parent offers.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FullHeightRecyclerView extends RecyclerView {
    public FullHeightRecyclerView(Context context) {
        super(context);
    }

    public FullHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value inside the size bits of a MeasureSpec, leaving the
        // top bits for the AT_MOST mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
