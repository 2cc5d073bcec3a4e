/*
 * Takes over uncaught exceptions for the whole process, logging each one and then asking the
 * application to restart. getInstance lazily creates one shared handler, and initialize must be
 * called to save the previous default handler and install this one in its place.
 */
package com.pelbetix.base;

import com.fenvinor.school.util.LogUtils;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public class MaCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String CRASH_TAG = "CrashHandler";
    private Thread.UncaughtExceptionHandler mExceptionHandler;
    private static MaCrashHandler mCrashHandler;

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static MaCrashHandler getInstance() {
        if (mCrashHandler == null) {
            mCrashHandler = new MaCrashHandler();
        }
        return mCrashHandler;
    }

    /**
     * 初始化
     */
    public void initialize() {
        // Saved before replacing it, so uncaughtException can delegate to it.
        mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e("MaCrashHandler", ex);
        ex.printStackTrace();
        if (!handleUncaughtException(thread, ex) && ex != null
            && mExceptionHandler != null) {
            mExceptionHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义错误处理,重启应用
     */
    private boolean handleUncaughtException(Thread thread, Throwable ex) {
        // Asks the application singleton to restart, and reports the exception as handled.
        MaBaseApplication.getInstance().restartApplication();
        return true;
    }
}
