/*
 * EasyRecyclerView that ignores the height limit from its parent when measuring, so it grows to
 * the full height of its rows; width is measured normally.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class FullHeightEasyRecyclerView extends EasyRecyclerView {
    public FullHeightEasyRecyclerView(Context context) {
        super(context);
    }

    public FullHeightEasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeightEasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is large enough never to limit the content, yet fits in the size
        // bits of a MeasureSpec beside the mode bits; AT_MOST lets the view take its content
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
