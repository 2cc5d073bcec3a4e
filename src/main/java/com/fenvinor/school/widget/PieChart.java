/*
 * Draws the IPieElement list given to setData, recomputing every slice in onDraw. Each draw first
 * sums the values, counting negatives as zero. It then gives each element a sweep in proportion to
 * its share and carries the running start angle from one slice to the next. Colour strings that
 * Color.parseColor rejects become gray. Nothing is drawn when the total or the usable radius is
 * not positive.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: one slice per element, sized by its value, in its colour, starting at 12 o'clock
 * and going clockwise. Each slice's description is written next to it.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Never null, because setData replaces null with an empty list. The caller's list itself is
     * held, so later changes to it show on the next draw.
     */
    private List<IPieElement> data = new ArrayList<>();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels; onDraw also uses this size for the label margin around the pie.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Replaces the elements and redraws. A null list clears the chart.
     */
    public void setData(List<IPieElement> data) {
        this.data = data != null ? data : new ArrayList<>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (IPieElement e : data) {
            // Negative values count as 0 here and in the sweep below, so they take no space and
            // the sweeps add up to 360.
            total += Math.max(0, e.getValue());
        }
        // Empty data or all-zero values would divide by zero below.
        if (total <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        // Room is left around the pie for the labels.
        float radius = Math.min(w, h) / 2 - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees in Canvas angles points straight up.
        float start = -90;
        for (IPieElement e : data) {
            // Example: values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees.
            float sweep = Math.max(0, e.getValue()) / total * 360f;
            slicePaint.setColor(parseColor(e.getColor()));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (!TextUtils.isEmpty(e.getDescription()) && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                // Labels sit one text height outside the rim, at the middle angle of their slice.
                // The added third of the text size roughly centres the baseline vertically.
                float lr = radius + textPaint.getTextSize();
                canvas.drawText(e.getDescription(), cx + (float) (lr * Math.cos(mid)),
                        cy + (float) (lr * Math.sin(mid)) + textPaint.getTextSize() / 3, textPaint);
            }
            start += sweep;
        }
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            // Any RuntimeException from parsing, such as one for an unknown colour string, gives
            // gray instead of stopping the draw.
            return Color.GRAY;
        }
    }
}
