/*
 * Application entry point that holds the process-wide instance and installs the crash handler. It
 * starts analytics and RunTime setup on a background thread, while global configs and an image
 * corner size load on the main thread. Activities are tracked two ways: a list of weak references
 * filled through addAct and removeAct, and the activity from the most recent lifecycle callback.
 * getLastAct combines both so that code without an activity, such as MmDialog.show, can find one.
 * Push setup and log upload run only when delayedInit is called, and exitApplication finishes the
 * tracked activities before killing the process.
 */
package com.fenvinor.school.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.fenvinor.school.R;
import com.fenvinor.school.jpush.JpushController;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.widget.AlwaysShowToast;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SchoolApplication extends Application {
    private static SchoolApplication mInstance;

    /**
     * 缓存所有Activity
     */
    public List<WeakReference<BaseActivity>> allActivitys;
    /**
     * 最近一次生命周期回调的activity
     */
    private Activity app_activity = null;

    public static SchoolApplication getInstance() {
        return mInstance;
    }

    private static AlwaysShowToast toast;

    /**
     * The one floating player toast of the app, created on first use.
     */
    public static AlwaysShowToast getToast() {
        // The toast is created lazily with the application context, so it is not tied to any
        // activity.
        if (toast == null) {
            toast = new AlwaysShowToast(getInstance());
        }
        return toast;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else so that getInstance returns this object to any
        // code that runs during the rest of onCreate.
        mInstance = this;
        MaCrashHandler.init(this);
        // The list must exist before lifecycle callbacks or addAct calls can arrive, or adding to
        // it would hit null.
        allActivitys = new ArrayList<>();
        initGlobeActivity();
        // Analytics and RunTime set up off the main thread. RunTime values read early in startup
        // may therefore still be missing, in which case its getters return null or -1.
        Thread initThread = new Thread(() -> {
            AnalyticsUtils.init();
            RunTime.getInstance().init(SchoolApplication.this);
        }, "SchoolApplicationon#Create");
        initThread.start();
        GlobalConfigs.getInstance().getConfigs();
        ImageLoaderManager.NORMAL_SHAPE_CORNER=getResources().getDimensionPixelSize(R.dimen.normal_shape_corner);
    }

    /**
     * This must be called explicitly, because log upload and push registration do not run from
     * onCreate.
     */
    public void delayedInit() {
        new Thread(() -> {
            LogUploadController.record("start", null);
            LogUploadController.sendRecord(null);

            jPushInit();
        }, "SchoolApplication#delayedInit").start();
    }

    private void jPushInit() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getInstance());
        // A logged-in user's tags are set by JpushController. Otherwise the device is tagged
        // "online", plus its channel, plus "android_" with the VERSION meta-data value; for
        // example, a VERSION of 3 gives "android_3".
        if (AccountManager.getInstance().isLogin()) {
            JpushController.INSTANCE.setTag(this);
        } else {
            //注册渠道
            JPushInterface.init(getInstance());
            Set<String> sets = new HashSet<>();
            sets.add("online");
            ApplicationInfo appInfo = null;
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");

            String version = String.valueOf(appInfo.metaData.get("VERSION"));
            sets.add(channel);
            sets.add("android_" + version);
            // The 1 is the sequence number that the push library passes back in its tag result
            // callback.
            JPushInterface.setTags(getInstance(), 1, sets);// 设置标签
        }
    }

    public String getRandomSaltPublicKey() {
        return getPublicKey();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
        // secondary dex files loadable before any startup code uses them.
        MultiDex.install(this);
    }

    public boolean isDebug() {
        return false;
    }

    public String getPublicKey() {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDrnI9ZKiGClcvvvaXREjgC46r66mMJGGGY2O+dKe2XhURWFt4EXAyVLwSDzCuDqC5zo6uOXz+IwnHeQd8Ojx8zPz+cKKawEM9SZlmf88AudZcySjLQTjwYosmCl6cR1XuAoY7eV0Vq3lvMba92ohZJzf6rclncLmESD9NoC9UWxQIDAQAB";
    }

    // 获取栈顶的activity
    public BaseActivity getLastAct() {
        try {
            // The scan runs from the newest entry back and skips cleared references and activities
            // that report themselves unavailable. The first match is the most recently added
            // activity that is still usable.
            if (allActivitys != null && allActivitys.size() > 0) {
                for (int i = allActivitys.size() - 1; i >= 0; i--) {
                    WeakReference<BaseActivity> weakReference = allActivitys.get(i);
                    if (null == weakReference)
                        continue;
                    BaseActivity baseActivity = weakReference.get();
                    if (null == baseActivity)
                        continue;
                    if (baseActivity.isAvailable()) {
                        return baseActivity;
                    }
                }
            }
            // Fallback when no tracked activity is usable: the activity from the last lifecycle
            // callback, accepted only if it is a BaseActivity, otherwise null.
            if (app_activity != null && app_activity instanceof BaseActivity)
                return (BaseActivity) app_activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addAct(BaseActivity act) {
        allActivitys.add(new WeakReference<>(act));
    }

    public void removeAct(BaseActivity act) {
        for (int i = 0; i < allActivitys.size(); i++) {
            WeakReference<BaseActivity> weakReference = allActivitys.get(i);
            if (weakReference != null) {
                BaseActivity activity = weakReference.get();
                if (activity != null && activity == act) {
                    allActivitys.remove(weakReference);
                }
            }
        }
    }

    public Activity getCurActivity() {
        return app_activity;
    }

    public void exitApplication() {
        finishAllActs();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void finishAllActs() {
        for (int i = 0; i < allActivitys.size(); i++) {
            WeakReference<BaseActivity> weakReference = allActivitys.get(i);
            if (weakReference != null) {
                BaseActivity activity = weakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // The list is cleared after the loop, so entries whose activity was already
        // garbage-collected are dropped as well.
        allActivitys.clear();
    }

    private void initGlobeActivity() {
        // Every callback except onActivitySaveInstanceState records its activity. app_activity is
        // therefore whichever activity had the latest callback, which may be one that has just
        // stopped or been destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                app_activity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                app_activity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                app_activity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                app_activity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                app_activity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                app_activity = activity;
            }
        });
    }
}
