/*
 * Each call opens the plugin's own private preferences file through the activity. When no activity
 * is set, reads give null and writes do nothing.
 */
package com.pelbetix.base.jsinterface.plugins;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/**
 * "storage": key/value strings kept for the page in the app's preferences.
 */
public class StoragePlugin extends AbstractPlugin {
    private static final String PREFS_NAME = "jsinterface_storage";

    @JavascriptInterface
    public String getItem(String key) {
        SharedPreferences sp = getPrefs();
        // null both for a key that was never set and when there is no activity.
        return sp == null ? null : sp.getString(key, null);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            // apply() saves in the background, so a getItem straight after already sees the new
            // value in memory.
            sp.edit().putString(key, value).apply();
        }
    }

    @JavascriptInterface
    public void removeItem(String key) {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    private SharedPreferences getPrefs() {
        return mContext == null ? null : mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
