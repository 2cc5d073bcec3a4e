/*
 * ImageView that can hold one arbitrary object next to its image; keepData stores it and
 * getKeepData returns it, with null until something is stored.
 */
package com.fenvinor.school.widget.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaImageView extends ImageView {
    /**
     * Replaced on every keepData call; the view never reads or clears it itself.
     */
    private Object keepData;

    public MaImageView(Context context) {
        super(context);
    }

    public MaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void keepData(Object keepData) {
        this.keepData = keepData;
    }

    public Object getKeepData() {
        return keepData;
    }
}
