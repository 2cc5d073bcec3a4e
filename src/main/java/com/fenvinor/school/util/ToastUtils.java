package com.fenvinor.school.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts from any thread; a call off the main thread is posted to it. Empty messages and a
 * missing context show nothing.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(UIUtils.getContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, msg, duration).show());
        }
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }
}
