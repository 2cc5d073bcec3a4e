package com.pelbetix.base.jsinterface.plugins;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.fenvinor.school.util.PackageUtil;
import com.google.gson.JsonObject;

/**
 * "dev": facts about the device and the app.
 */
public class DevInfoPlugin extends AbstractPlugin {

    /**
     * Returns a JSON object with model, brand, osVersion, sdkInt, packageName and versionName.
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("model", Build.MODEL);
        info.addProperty("brand", Build.BRAND);
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("sdkInt", Build.VERSION.SDK_INT);
        if (mContext != null) {
            info.addProperty("packageName", PackageUtil.getPackageName(mContext));
            info.addProperty("versionName", PackageUtil.getVersionName(mContext));
        }
        return info.toString();
    }
}
