/*
 * Keeps process-wide runtime values as strings in one map behind a lazily created singleton. init
 * fills in the version name and code, the channel from manifest meta-data, and a cache directory
 * path. The typed getters parse the stored string and return -1 when the key is missing.
 */
package com.fenvinor.school.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public class RunTime {
    public static final String APP_CHANNEL = "gAppChannel";
    public static final String SCREEN_DENSITY = "gScreenDensity";
    public static final String SCREEN_WIDTH = "gScreenWidth";
    public static final String SCREEN_SCALE = "gScreenScale";
    public static final String SCREEN_HEIGHT = "gScreenHeight";
    public static final String VERSION_NAME = "gVerName";
    public static final String VERSION_CODE = "gVerCode";
    public static final String PATH_CACHE = "gPathCache";

    private static RunTime gInstance;
    private SchoolApplication mApplication;
    private HashMap<String, String> map = new HashMap<>();

    public static RunTime getInstance() {
        if (gInstance == null) {
            gInstance = new RunTime();
        }

        return gInstance;
    }

    private RunTime() {
    }

    public void init(SchoolApplication app) {
        mApplication = app;

        // 初始化版本号等信息
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), 0);
            set(VERSION_NAME, packageInfo.versionName);
            set(VERSION_CODE, packageInfo.versionCode);
            ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            String channelName = info.metaData.getString("UMENG_CHANNEL");
            set(APP_CHANNEL, channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化缓存目录
        String path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : app.getFilesDir().getAbsolutePath();
        // The cache path is the external storage root when storage is mounted, otherwise the app's
        // internal files directory. It is followed by prjy/cache/ with a trailing separator, so
        // callers can append file names directly.
        String pathCache = path + File.separator + "prjy" + File.separator + "cache" + File.separator;
        File cachePath = new File(pathCache);
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        set(PATH_CACHE, pathCache);
    }

    public String get(String key) {
        return map.get(key);
    }

    public int getInt(String key) {
        String value = map.get(key);
        if (value == null) {
            return -1;
        }
        // A stored string that is not a number makes parseInt throw NumberFormatException. -1 is
        // returned for an absent key, so it cannot be told apart from a stored "-1".
        return Integer.parseInt(value);
    }

    public float getFloat(String key) {
        String value = map.get(key);
        if (value == null) {
            return -1f;
        }
        return Float.parseFloat(value);
    }

    public void set(String key, String value) {
        map.put(key, value);
    }

    /**
     * Numbers are stored through String.valueOf. For example, set(key, 2.5f) stores "2.5", and
     * getFloat reads back 2.5.
     */
    public void set(String key, int value) {
        set(key, String.valueOf(value));
    }

    public void set(String key, float value) {
        set(key, String.valueOf(value));
    }
}
