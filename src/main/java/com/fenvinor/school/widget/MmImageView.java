/*
 * An ImageView that can paint an extra drawable on top of its image, switched on by a boolean
 * styled attribute read once in the constructor. When that flag is set, the drawable given by a
 * second attribute is installed through setForeground. From then on, the state, hotspot, size and
 * draw hooks keep it matched to the view. All of these hooks share the foreground field and the
 * enableClickEffect flag, and most of them do nothing extra while the flag is false.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvinor.school.R;

public class MmImageView extends ImageView {

    private Drawable foreground = null;
    /**
     * Set only from the attribute in the constructor, defaulting to false; no setter changes it
     * afterwards.
     */
    private boolean enableClickEffect;

    public MmImageView(Context context) {
        this(context, null);
    }

    public MmImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable attrForeground = null;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.halo_image_view);
            if (null != typedArray) {
                enableClickEffect = typedArray.getBoolean(R.styleable.halo_image_view_halo_b_clickEffect, false);
                attrForeground = typedArray.getDrawable(R.styleable.halo_image_view_halo_a_foreground);

                typedArray.recycle();
            }
        }

        // With the flag off, the attribute drawable is dropped and foreground stays null.
        if (enableClickEffect)
            setForeground(attrForeground);
    }

    @Override
    public void setForeground(Drawable drawable) {

        // Detaching the old drawable's callback stops it from invalidating this view after it has
        // been replaced.
        if (null != foreground) {
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }

        if (null != drawable) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            // getWidth and getHeight are 0 before the first layout, so these bounds are only
            // correct later, once onSizeChanged resets them.
            drawable.setVisible(getVisibility() == VISIBLE, false);
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        foreground = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The superclass only recognises its own drawables, so the foreground must be handled here
        // or its animations would never redraw the view.
        if (drawable == foreground && enableClickEffect) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (enableClickEffect) {
            int[] myDrawableState = getDrawableState();
            if (null != foreground) {
                foreground.setState(myDrawableState);
                invalidate();
            }
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        // setHotspot exists only from API 21, and the superclass hotspot call is skipped entirely
        // when the effect is off.
        if (enableClickEffect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.drawableHotspotChanged(x, y);

            if (null != foreground) {
                foreground.setHotspot(x, y);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enableClickEffect) {
            if (null != foreground) {
                // Drawn after super.onDraw so it lies over the image rather than under it.
                foreground.draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (enableClickEffect) {
            if (null != foreground) {
                foreground.setBounds(0, 0, w, h);
            }
        }
    }

}
