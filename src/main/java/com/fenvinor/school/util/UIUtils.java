/*
 * Static helpers that read strings, colors and drawables by resource id through the context from
 * SchoolApplication.getInstance(), so callers need no Context of their own.
 */
package com.fenvinor.school.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.base.SchoolApplication;

/**
 * Resources read through the application context.
 */
public class UIUtils {

    /**
     * Every other helper here goes through this method, so all of them resolve resources against
     * that one context.
     */
    public static Context getContext() {
        return SchoolApplication.getInstance();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /**
     * ContextCompat keeps this working below API 23, where Context.getColor does not exist.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }
}
