package com.pelbetix.base.view.nestedscroll.child;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelbetix.base.view.nestedscroll.INestedScrollChild;

/**
 * A RelativeLayout that can stand as the scrolling child of a MyNestedScrollParent; it does not
 * scroll itself, so it is at its top and bottom unless a subclass scrolls.
 */
public class NestedScrollRelativeLayout extends RelativeLayout implements INestedScrollChild {

    public NestedScrollRelativeLayout(Context context) {
        super(context);
    }

    public NestedScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isTopShow() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean isBottomShow() {
        return !canScrollVertically(1);
    }
}
