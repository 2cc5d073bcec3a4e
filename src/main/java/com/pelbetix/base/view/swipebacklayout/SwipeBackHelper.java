package com.pelbetix.base.view.swipebacklayout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives activities the swipe-from-the-left-edge-to-go-back gesture: call onCreate, onPostCreate
 * and onDestroy from the activity's own callbacks, and set options on getCurrentPage(activity).
 */
public class SwipeBackHelper {
    private static final List<SwipeBackPage> pages = new ArrayList<>();

    public static void onCreate(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            pages.add(page);
        }
        page.onCreate();
    }

    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).onPostCreate();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            pages.remove(page);
        }
    }

    /**
     * The page of an activity that called onCreate and not yet onDestroy.
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new IllegalStateException("SwipeBackHelper.onCreate(activity) was not called for " + activity);
        }
        return page;
    }

    /**
     * The page opened before the given one, or null.
     */
    static SwipeBackPage getPrePage(SwipeBackPage page) {
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : pages) {
            if (page.getActivity() == activity) {
                return page;
            }
        }
        return null;
    }
}
