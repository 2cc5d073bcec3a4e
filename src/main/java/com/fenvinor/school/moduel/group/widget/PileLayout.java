/*
 * onMeasure and onLayout walk the visible children with the same rule. The first child on a line
 * takes its full width, and each later child adds its width less overlap. A line breaks when the
 * next child would pass the inner width. Measuring skips wrapping when the width is unspecified,
 * while layout always checks, and GONE children take no space.
 */
package com.fenvinor.school.moduel.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvinor.school.R;

/**
 * Lays its children out left to right, each one overlapping the previous by app:pile_overlap
 * (default 10dp), so a row of avatars looks like a pile. Children that do not fit go on the next
 * row.
 */
public class PileLayout extends ViewGroup {
    private final int overlap;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        // Defaults to 10dp, e.g. 30 px at density 3; the value is truncated, not rounded.
        overlap = a.getDimensionPixelSize(R.styleable.PileLayout_pile_overlap,
                (int) (10 * getResources().getDisplayMetrics().density));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // E.g. three 40 px avatars with a 10 px overlap give line widths of 40, 70 and 100.
            int step = lineWidth == 0 ? cw : cw - overlap;
            // A line always takes at least one child, so a child wider than maxWidth sits alone on
            // its own line.
            if (widthMode != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + step > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += step;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the parent's spec, e.g. capping it under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        boolean lineStart = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // Pulls the child left over the previous one by overlap. Later children are drawn
            // later, so each one sits on top of the one before.
            int left = lineStart ? x : x - overlap;
            // Uses the same wrap rule as onMeasure, measured against the bounds given here.
            if (!lineStart && left + cw > maxRight) {
                y += lineHeight;
                lineHeight = 0;
                left = getPaddingLeft();
            }
            child.layout(left, y, left + cw, y + ch);
            x = left + cw;
            lineHeight = Math.max(lineHeight, ch);
            lineStart = false;
        }
    }
}
