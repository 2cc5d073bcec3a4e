/*
 * Queries the package manager about this app and others: whether a package is installed, this
 * app's package info, version name and code, channel meta-data, and per-activity meta-data such as
 * the login flag. Several methods resolve the package name or manager through
 * SchoolApplication.getInstance(), so the application object must exist before they run. The class
 * also opens this app's system settings page and reads Android system properties by running
 * getprop in a child process. It parses the MIUI version from one of those properties and checks
 * the floating-window app op by reflection. Most lookup failures are logged and turned into
 * defaults (false, null, an empty string, -1 or a fallback version) instead of being thrown.
 */
package com.fenvinor.school.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.fenvinor.school.base.SchoolApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 应用包辅助类
 */

public class PackageUtil {

    /**
     * Meta-data key that isActivityNeedLogin reads from an activity's manifest entry.
     */
    public static final String MATA_KEY_LOGIN = "LOGIN";
    /**
     * System property keys for getSystemProperty; getMIUIversion reads the version-name key.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 判断是否安装了目标应用程序
     *
     * @param context 上下文
     * @return 是否已安上
     */
    public static boolean isInstall(Context context, String packageName) {
        // A package that is not installed makes getPackageInfo throw, and the exception is
        // reported as false. On systems with package visibility rules, a package this app is not
        // allowed to see also counts as not installed.
        try {
            return context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取应用程序包信息
     *
     * @param application 应用程序对象
     * @return 包信息
     */
    public static PackageInfo getPackageInfo(Application application) {
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = application.getPackageManager();
            packageInfo = manager.getPackageInfo(getPackageName(application), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Callers never receive null: a failed lookup yields an empty PackageInfo whose fields
        // hold their defaults.
        if (packageInfo == null) packageInfo = new PackageInfo();
        return packageInfo;
    }

    /**
     * 返回友盟渠道
     */
    public static String getChannelName(Context context) {
        String channelName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // A missing key, missing meta-data or failed lookup all give an empty string,
                    // so the result is never null.
                    channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    if (channelName == null)
                        return "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 获取应用程序包名
     *
     * @param context 上下文
     * @return 包名
     */
    public static String getPackageName(Context context) {
        // The name comes from the application singleton, not from the passed context; the literal
        // is used only when that name is null.
        String packageName = SchoolApplication.getInstance().getPackageName();
        return packageName == null ? "com.pelbetix.app" : packageName;
    }

    /**
     * 获取当前程序的版本名。
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        // "1.0.0" is returned only when the package lookup throws; a package that declares no
        // versionName gives null.
        String version = "1.0.0";
        try {
            info = manager.getPackageInfo(getPackageName(context), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前程序的版本code。
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        // 1 is returned only when the package lookup throws.
        int code = 1;
        try {
            info = manager.getPackageInfo(getPackageName(context), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }


    /**
     * Enables or disables the given component of this app; DONT_KILL_APP keeps the app's process
     * running through the change.
     */
    private void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        ComponentName componentName = new ComponentName(context, cls.getName());
        PackageManager pm = context.getPackageManager();
        int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
    }


    /**
     * Returns the activity's meta-data Bundle, or null when the component is not found (logged) or
     * declares no meta-data.
     */
    public static Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName) {
        Bundle metaDataBundle = null;
        try {
            metaDataBundle = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e("getMetaDataBundle", ex.getMessage(), ex);
        }
        return metaDataBundle;
    }

    /**
     * Returns "" when the activity or the key is missing; a present key is read with getString.
     */
    public static String getMetaDataStringFromActivity(String name, ComponentName componentName) {
        String rs = "";
        Bundle metaDataBundle = getActivityMetaDataBundle(SchoolApplication.getInstance().getPackageManager(), componentName);
        if (metaDataBundle != null && metaDataBundle.containsKey(name)) {
            rs = metaDataBundle.getString(name);
        }
        return rs;
    }

    public static String getMetaDataStringFromActivity(String name, Class<Activity> activity) {
        return getMetaDataStringFromActivity(name, new ComponentName(SchoolApplication.getInstance(), activity));
    }

    /**
     * Wraps the class in a ComponentName built from the application object and delegates to the
     * ComponentName overload.
     */
    public static boolean isActivityNeedLogin(Class whatActivity) {
        return isActivityNeedLogin(new ComponentName(SchoolApplication.getInstance(), whatActivity));
    }

    /**
     * An activity needs login only if its manifest meta-data sets the LOGIN key to true; a missing
     * activity, missing meta-data or missing key all mean false.
     */
    public static boolean isActivityNeedLogin(ComponentName componentName) {
        boolean rs = false;
        Bundle metaDataBundle = getActivityMetaDataBundle(SchoolApplication.getInstance().getPackageManager(), componentName);
        if (metaDataBundle != null) {
            rs = metaDataBundle.getBoolean(MATA_KEY_LOGIN, false);
        }
        return rs;
    }

    /**
     * 打开本应用的详情设置页面
     */
    public static void openAppDetailActivity(Context context) {
        Intent intent = null;
        // Below API 9 the intent stays null, isIntentAvailable reports false, and only the error
        // log happens.
        if (Build.VERSION.SDK_INT >= 9) {
            intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK lets the settings page start from any Context, including the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            LogUtils.e("intent is not available!");
        }

    }

    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY; a null intent
     * gives false.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {

        if (intent == null) return false;

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    /**
     * Reads the version-name property and strips a leading "V": "V12" gives 12.0 and "V12.5" gives
     * 12.5. A null or empty value, a value not starting with "V", or text that is not a number all
     * return -1.
     */
    public static float getMIUIversion() {
        String versionStr = getSystemProperty(KEY_MIUI_VERSION_NAME);
        if (!TextUtils.isEmpty(versionStr) && versionStr.startsWith("V")) {
            versionStr = versionStr.substring(1);
            try {
                return Float.valueOf(versionStr);
            } catch (NumberFormatException e) {
            }
        }
        return -1;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Runs getprop in a child process and returns only the first output line. readLine
            // gives null when the process writes nothing, and an IOException is logged and also
            // returns null.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.e("Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.e("Exception while closing InputStream", e);
                }
            }
            // The child process is destroyed on every path, so it does not outlive the call.
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * 通过反射检查悬浮窗权限（24 为 OP_SYSTEM_ALERT_WINDOW）
     */
    @SuppressLint("PrivateApi")
    public static boolean getFlaotWindowOps(Context mContext) {
        try {
            // The app-ops service is looked up by its string name, and checkOp(int, int, String)
            // is found by reflection. A missing service or method, or any exception from the
            // lookup or the call, returns false.
            Object object = mContext.getSystemService("appops");
            if (object == null) return false;
            Method method = object.getClass().getMethod("checkOp"
                    , int.class, int.class, String.class);
            if (method == null) return false;
            // Outside a binder call, Binder.getCallingUid() is this app's own uid, so the check
            // applies to this package. Only MODE_ALLOWED counts; ignored, errored and default
            // modes return false.
            int result = (int) method.invoke(object, 24, Binder.getCallingUid(), mContext.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return false;
    }
}
