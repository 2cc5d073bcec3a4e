/*
 * Maps numeric page ids from route data to activity classes, filled once in a static block.
 */
package com.fenvinor.school.moduel.webview.utils;

import android.util.SparseArray;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.moduel.home.activity.CourseTypeActivity;

public class PageConstant {
    public static final int PAGE_MAINACTIVITY = 3;
    public static final int PAGE_COURSETYPEACTIVITY=11;
    private static SparseArray<Class> activityMap = new SparseArray<>();

    static {
        activityMap.put(PAGE_MAINACTIVITY,MainActivity.class);
        activityMap.put(PAGE_COURSETYPEACTIVITY,CourseTypeActivity.class);
    }

    /**
     * Returns null for any id without an entry, which RouteUtils.transform treats as no matching
     * screen.
     */
    public static Class getActivity(int pageId) {
        return activityMap.get(pageId);
    }
}
