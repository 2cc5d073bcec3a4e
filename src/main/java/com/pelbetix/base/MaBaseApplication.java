package com.pelbetix.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application of the library: holds the single instance and the open activities
 * (BaseActivity adds itself in onCreate and removes itself in onDestroy). The keys are
 * given by the subclass, which also implements MaBaseManager.IApplication.
 */
public abstract class MaBaseApplication extends Application {
    private static MaBaseApplication mInstance;

    private final List<Activity> allActivitys = new ArrayList<>();

    /**
     * Returns null until the application's base context is attached.
     */
    public static MaBaseApplication getInstance() {
        return mInstance;
    }

    /**
     * Set here, before the content providers are created (PointContentProvider opens its
     * database helper on this instance).
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mInstance = this;
    }

    public List<Activity> getAllActivitys() {
        return allActivitys;
    }

    public abstract String getPublicKey();

    public abstract String getRandomSaltPublicKey();

    public abstract String getSalt();

    /**
     * Finishes every open activity, then ends the process.
     */
    public void exitApplication() {
        finishAllActivitys();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Starts the launcher activity in a new task, then ends this process.
     */
    public void restartApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        exitApplication();
    }

    private void finishAllActivitys() {
        // A copy, because finishing an activity removes it from the list in onDestroy.
        for (Activity activity : new ArrayList<>(allActivitys)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        allActivitys.clear();
    }
}
