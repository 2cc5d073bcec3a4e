/*
 * Clips an ImageView's drawing to roundPath, then strokes borderPath over it when borderWidth is
 * above 0. Each size change calls the subclass's initRoundPath and initBorderPath, so the paths
 * track the current bounds. skipRound turns both the clip and the border off for good.
 */
package com.fenvinor.school.moduel.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvinor.school.R;

/**
 * Image view clipped to the shape of roundPath, with an optional border stroked along
 * borderPath. Subclasses build both paths for the current size.
 */
public abstract class AbsRoundImageView extends ImageView {
    /**
     * onSizeChanged does not reset these before calling the init methods, so each subclass starts
     * from whatever the last size left in them.
     */
    protected final Path roundPath = new Path();
    protected final Path borderPath = new Path();
    /**
     * The default of 0 draws no border.
     */
    protected float borderWidth;
    protected int borderColor = Color.WHITE;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean skipRound;

    /**
     * initAttrs is not called here; a subclass reads the XML border only if it calls initAttrs
     * itself.
     */
    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Reads the border from XML: app:ari_borderWidth and app:ari_borderColor.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbsRoundImageView);
        borderWidth = a.getDimension(R.styleable.AbsRoundImageView_ari_borderWidth, 0f);
        borderColor = a.getColor(R.styleable.AbsRoundImageView_ari_borderColor, borderColor);
        a.recycle();
    }

    /**
     * Draws the image unclipped and without border from now on.
     */
    public void skipRound() {
        skipRound = true;
        invalidate();
    }

    protected abstract void initRoundPath();

    protected abstract void initBorderPath();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRoundPath();
        initBorderPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (skipRound) {
            super.onDraw(canvas);
            return;
        }
        // The save and restore limit the clip to the image, so the border drawn afterwards is not
        // cut by roundPath.
        canvas.save();
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // The stroke is centered on borderPath, with half of borderWidth falling on each side
            // of it.
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
