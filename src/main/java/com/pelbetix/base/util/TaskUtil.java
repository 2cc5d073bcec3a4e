package com.pelbetix.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class TaskUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /**
     * Runs the task on the main thread after delayMillis milliseconds.
     */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }
}
