package com.pelbetix.base.view.swipebacklayout;

import android.view.View;
import android.view.ViewParent;

public class SwipeUtils {

    /**
     * Returns the nearest SwipeBackLayout above the view, or null when it has none.
     */
    public static SwipeBackLayout findSwipeBackLayout(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof SwipeBackLayout) {
                return (SwipeBackLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
