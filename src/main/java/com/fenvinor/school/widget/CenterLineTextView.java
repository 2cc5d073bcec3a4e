/*
 * Text view that draws its text struck through and measures itself a fixed dimension wider than
 * the width its parent offers.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvinor.school.R;

public class CenterLineTextView extends AppCompatTextView {


    public CenterLineTextView(Context context) {
        this(context, null);
    }

    public CenterLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OR-ing keeps any paint flags already set and only adds strike-through.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec keeps its mode but its size grows by view_size_10; for example, an
        // AT_MOST 200px spec with a 20px dimension becomes AT_MOST 220px. Height passes through
        // unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) + getResources().getDimensionPixelSize(R.dimen.view_size_10), MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
    }
}
