package com.fenvinor.school.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class StatusBarUtil {

    /** Status bar height in pixels, 0 when the system doesn't say. */
    public static int getStateBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True on Xiaomi's MIUI, which sets the system property ro.miui.ui.version.name. */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(PackageUtil.getSystemProperty("ro.miui.ui.version.name"));
    }
}
