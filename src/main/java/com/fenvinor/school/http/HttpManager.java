/*
 * Helpers for building signed POST requests. addHeader stamps app and device identity headers, and
 * getServcieFromUrl derives a service name from a URL. getFormatRequestParams adds service and
 * signType, then an MD5 sign that getSignValue computes over the key-sorted parameters plus a
 * salt. HttpUtil.send combines these, passing a timestamp as the salt. The remaining methods read
 * device identifiers or return fixed strings.
 */
package com.fenvinor.school.http;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lzy.okgo.request.PostRequest;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.Md5Utils;
import com.fenvinor.school.util.PackageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpManager {


    /**
     * Fallback salt that getSignValue uses when the caller passes none.
     */
    public static String getSalt() {
        return "";
    }

    /**
     * Mutates and returns the same request. Build.SERIAL fills both the device-uuid and the
     * serial-number headers.
     */
    protected static PostRequest addHeader(PostRequest postRequest) {
        postRequest.headers("x-client-device", "Android");
        postRequest.headers("x-client-version", PackageUtil.getVersionName(SchoolApplication.getInstance()));
        postRequest.headers("x-client-bundle-id", PackageUtil.getPackageName(SchoolApplication.getInstance()));
        postRequest.headers("x-client-device-uuid", Build.SERIAL);
        postRequest.headers("x-client-android-id", DeviceUtil.getAndroidId());
        postRequest.headers("x-client-serial-number", Build.SERIAL);
        postRequest.headers("x-client-mac", DeviceUtil.getMacAddress());
        postRequest.headers("x-client-phone-type", Build.MODEL);
        postRequest.headers("x-client-os-version", Build.VERSION.RELEASE);
        postRequest.headers("x-client-network-type", "");
        postRequest.headers("x-client-channel-name", PackageUtil.getChannelName(SchoolApplication.getInstance()));
        return postRequest;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(SchoolApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the MAC address of the current Wi-Fi connection through WifiManager. A null address is
     * turned into an empty string, so this method does not return null.
     */
    public static String getMacAddress() {
        //get wifi manager
        WifiManager wifiManager = (WifiManager) SchoolApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        if (macAddress == null) macAddress = "";
        return macAddress;
    }

    /**
     * 补充service和signType参数，并生成MD5签名放入sign参数
     *
     * @param mRequestParams 请求参数
     * @param service        服务名
     * @param salt           签名盐值
     * @return 带签名的请求参数
     */
    public static Map<String, String> getFormatRequestParams(Map<String, String> mRequestParams, String service, String salt) {
        // A null map is replaced here, so the caller's own reference stays null and only the
        // returned map carries the signed parameters; HttpUtil uses that return value.
        if (mRequestParams == null) {
            mRequestParams = new HashMap<>();
        }
        // A service entry already present in the map wins over the one derived from the URL.
        if (!TextUtils.isEmpty(service) && !mRequestParams.containsKey("service"))
            mRequestParams.put("service", service);

        // This is put before signing, so signType is part of the signed string. The sign entry is
        // added only after the hash is computed; a sign left from an earlier request is removed.
        mRequestParams.remove("sign");
        mRequestParams.put("signType", "MD5");

        String sign = getSignValue(mRequestParams, salt);
        mRequestParams.put("sign", sign);
        return mRequestParams;
    }

    /**
     * Example: {b=2, a=1} with salt t sorts to a, b and hashes the text a1b2t. Entries with an
     * empty key are skipped, and the sort makes the result independent of map iteration order.
     */
    public static String getSignValue(Map<String, String> mRequestParams, String salt) {

        //按key排序后依次拼接key和value，末尾追加盐值，再做MD5
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>();
        list.addAll(mRequestParams.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : list) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        // An explicit salt replaces the getSalt fallback rather than adding to it.
        if (!TextUtils.isEmpty(salt)) {
            sb.append(salt);
        } else {
            sb.append(getSalt());
        }
        return Md5Utils.md5(sb.toString());
    }

    /**
     * 获取请求的服务名
     *
     * @param url
     * @return
     */
    public static String getServcieFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.lastIndexOf("/");
        StringBuffer service = new StringBuffer(url.replace(".htm", "").substring(index + 1));
        if (url.contains("/my/")) {
            service = new StringBuffer("/my/").append(service.toString());
        }
        return service.toString();
    }

    /**
     * @return RSA公钥
     */
    public static String getPublicKey() {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDrnI9ZKiGClcvvvaXREjgC46r66mMJGGGY2O+dKe2XhURWFt4EXAyVLwSDzCuDqC5zo6uOXz+IwnHeQd8Ojx8zPz+cKKawEM9SZlmf88AudZcySjLQTjwYosmCl6cR1XuAoY7eV0Vq3lvMba92ohZJzf6rclncLmESD9NoC9UWxQIDAQAB";
    }


}
