/*
 * Keeps a process-wide map of named values: init stores the app's version name and code and the
 * cache folder, put adds any others, and the typed getters read them back with defaults instead of
 * null.
 */
package com.fenvinor.school.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the older screens share by name: the version (gVerName, gVerCode) and cache folder
 * (gPathCache) set by init, and the screen sizes that MaMainActivity puts.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final Map<String, Object> values = new HashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * If the package lookup fails, the version keys stay absent, so getString returns "" and
     * getInt 0 for them; gPathCache is still stored.
     */
    public void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put("gVerName", info.versionName);
            put("gVerCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        put("gPathCache", context.getCacheDir().getAbsolutePath());
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        // Non-numbers give 0, so a stored String "5" reads as 0; a Double 3.9 is truncated to 3.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
