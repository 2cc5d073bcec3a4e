package com.fenvinor.school.util;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * Logcat helpers. The one-argument forms log under TAG.
 */
public class LogUtils {
    public static final String TAG = "School";
    /** Logcat cuts a single entry at about 4000 characters. */
    private static final int CHUNK = 4000;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    /** Plain line on standard output. */
    public static void s(String msg) {
        System.out.println(msg);
    }

    /** The whole message, split over several entries when it is longer than logcat keeps. */
    public static void sf(String msg) {
        logChunked(TAG, String.valueOf(msg));
    }

    private static void logChunked(String tag, String text) {
        for (int start = 0; start < text.length(); start += CHUNK) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + CHUNK)));
        }
    }

    /** Logs headLine, then json indented (as is when it isn't valid JSON). */
    public static void printJson(String tag, String json, String headLine) {
        String pretty;
        try {
            pretty = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            pretty = String.valueOf(json);
        }
        logChunked(tag, headLine + "\n" + pretty);
    }
}
