/*
 * Keeps the view square and fills the inherited roundPath and borderPath with circles centred in
 * the view.
 */
package com.fenvinor.school.moduel.group.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public class CircleImageView extends AbsRoundImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only after the superclass constructor has finished.
        super.initAttrs(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the larger measured side, so 40 by 30 becomes 40 by 40.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int W = getWidth();
        int H = getHeight();
        float radius = Math.min(W, H) * 0.5f;
        roundPath.addCircle(W * 0.5f, H * 0.5f, radius, Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        float halfBorder = borderWidth * 0.5f;
        int W = getWidth();
        int H = getHeight();
        float radius = Math.min(W, H) * 0.5f;
        // The border circle is half a border width smaller than the clip circle; with borderWidth
        // 4 on a 40-pixel view the radii are 18 and 20.
        borderPath.addCircle(W * 0.5f, H * 0.5f, radius - halfBorder, Path.Direction.CW);
    }
}
