/*
 * Static shortcuts over SharedPreferences for strings, booleans, floats, ints and longs. Each call
 * reopens the preferences from SchoolApplication's application context in MODE_PRIVATE. Overloads
 * without a file name use the file named by SP_COMMON; the others use the file they are given.
 * Writes go through apply, which updates memory at once and writes to disk in the background;
 * remove and putBooleanSync are the exceptions, using commit, which blocks until the write
 * finishes. Reads return the supplied default when the key is absent.
 */
package com.fenvinor.school.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvinor.school.base.SchoolApplication;

/**
 * 偏好设置辅助类
 */

public class SpUtils {

    /**
     * Name of the default file. It is a mutable static, so reassigning it moves every overload
     * without a file name to another file, and values written earlier stay behind in the old one.
     */
    public static String SP_COMMON = "pelbetix_common";

    /**
     * Uses the application context so no Activity is held; SchoolApplication.getInstance() must
     * already be set.
     */
    public static Context getContext() {
        return SchoolApplication.getInstance().getApplicationContext();
    }


    public static void putString(String name, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().putString(name, value).apply();
    }

    public static void putString(String fileName, String name, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putString(name, value).apply();
    }

    /**
     * A key stored with another type makes SharedPreferences throw ClassCastException instead of
     * returning the default; the same holds for every getter here.
     */
    public static String getString(String name, String defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        return preferences.getString(name, defaultValue);
    }

    public static String getString(String fileName, String name, String defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(name, defaultValue);
    }

    /**
     * commit blocks the calling thread until the removal is on disk, unlike the apply-based
     * setters.
     */
    public static void remove(String name) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().remove(name).commit();
    }

    public static void putBoolean(String name, boolean value) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(name, value).apply();
    }

    /**
     * Same write as putBoolean, but with commit, so the value is on disk when this returns, at the
     * cost of blocking the caller.
     */
    public static void putBooleanSync(String name, boolean value) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(name, value).commit();
    }

    public static void putBoolean(String fileName, String name, boolean value) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(name, value).apply();
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        return preferences.getBoolean(name, defaultValue);
    }

    public static boolean getBoolean(String fileName, String name, boolean defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getBoolean(name, defaultValue);
    }

    public static void putFloat(String name, float value) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().putFloat(name, value).apply();
    }

    public static void putFloat(String fileName, String name, float value) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putFloat(name, value).apply();
    }

    public static float getFloat(String name, float defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        return preferences.getFloat(name, defaultValue);
    }

    public static float getFloat(String fileName, String name, float defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getFloat(name, defaultValue);
    }

    public static void putInt(String name, int value) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().putInt(name, value).apply();
    }

    public static void putInt(String fileName, String name, int value) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putInt(name, value).apply();
    }

    /**
     * An int read with getLong, or a long read with getInt, throws, because SharedPreferences does
     * not convert between stored types.
     */
    public static int getInt(String name, int defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        return preferences.getInt(name, defaultValue);
    }

    public static int getInt(String fileName, String name, int defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getInt(name, defaultValue);
    }

    public static void putLong(String name, long value) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().putLong(name, value).apply();
    }

    public static void putLong(String fileName, String name, long value) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putLong(name, value).apply();
    }

    public static long getLong(String name, long defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        return preferences.getLong(name, defaultValue);
    }

    public static long getLong(String fileName, String name, long defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getLong(name, defaultValue);
    }

    /**
     * Empties only the default file; with apply, the removal reaches disk later, though reads in
     * this process see it at once.
     */
    public static void clear() {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }
    /**
     * Here the parameter is a file name, not a key, and the whole preference file is emptied.
     */
    public static void clear(String name) {
        SharedPreferences preferences = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }
}
