package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

/**
 * Image view whose height follows its width. The ratio (width / height) comes from
 * app:riv_ratio; without it the ratio of the current drawable is used, and with neither the view
 * measures like a plain ImageView.
 */
public class RatioImageView extends MaImageView {
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = a.getFloat(R.styleable.RatioImageView_riv_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = ratio;
        Drawable d = getDrawable();
        if (r <= 0 && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            r = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (r <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: 600 px wide with a ratio of 2 gives 300 px.
        setMeasuredDimension(width, Math.round(width / r));
    }
}
