/*
 * Draws a 270-degree arc whose start angle comes from a ValueAnimator, so the gap turns once per
 * second. start() builds the animator, and its update listener stores the angle and invalidates
 * the view. onDraw reads that angle and draws nothing while the animator is null. stop() and
 * detaching from the window both clear the animator.
 */
package com.fenvinor.school.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning arc shown while something loads. start() begins the rotation and stop() ends it;
 * both may be called repeatedly.
 */
public class Loading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Null whenever the spinner is stopped; onDraw treats null as "draw nothing".
     */
    private ValueAnimator animator;
    /**
     * Current start angle in degrees, 0 to 360, written by the animator on each frame.
     */
    private float angle;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#4c84ff"));
    }

    public void start() {
        // A running animator is kept as is, so a second call does not stack two animators updating
        // the same angle.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes the invalidate below redraw an empty view, since onDraw
            // returns on null.
            animator = null;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the endless animator so it stops invalidating a view that is no longer shown.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // Uses the smaller padded side so the circle fits; e.g. 100×80 content gives size 80,
        // stroke 8 and radius 80 / 2 - 8 = 32.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = Math.max(2f, size / 10f);
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
