/*
 * Builds signed request parameters and URLs and guesses MIME types for uploads.
 * getFormatRequestParams adds service and signType to the map and then signs it with getSignValue,
 * which hashes the sorted key-value pairs plus a salt with MD5. getFormatRequestUrl appends the
 * signed map to a URL as a query string, taking the service name either from the caller or from
 * the URL's last path segment.
 */
package com.pelbetix.base.http.base;

import android.text.TextUtils;

import com.pelbetix.base.MaBaseApplication;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.Md5Utils;
import com.pelbetix.base.util.StringUtils;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class MaHttpUtils {
    public static String getSignValue(Map<String, String> request) {
        return getSignValue(request, null);
    }

    /**
     * Appends key then value for each entry in ascending key order (String.compareTo, so uppercase
     * sorts before lowercase), skipping entries with an empty key or value. It then appends the
     * custom salt, or the application's salt when that is empty, and hashes the result. Example:
     * {b=2, a=1, c=""} with salt S signs "a1b2S".
     */
    public static String getSignValue(Map<String, String> request, String customSaltValue) {

        List<Map.Entry<String, String>> sortedItem = new ArrayList();
        sortedItem.addAll(request.entrySet());
        Collections.sort(sortedItem, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> item : sortedItem) {
            if (TextUtils.isEmpty(item.getKey()) || TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            sb.append(item.getKey());
            sb.append(item.getValue());
        }
        if (!TextUtils.isEmpty(customSaltValue)) {
            sb.append(customSaltValue);
        } else {
            sb.append(MaBaseApplication.getInstance().getSalt());
        }
        // the signed string contains the salt, so only the resulting sign is logged
        String sign = Md5Utils.md5(sb.toString());
        LogUtils.d("sign:" + sign);
        return sign;
    }

    public static Map<String, String> getFormatRequestParams(Map<String, String> requestParams, String service) {
        return getFormatRequestParams(requestParams, service, null);
    }

    /**
     * Modifies and returns the caller's map, or a new map when it is null, and keeps an existing
     * service entry. The old sign is removed so it is never part of its own input, while signType
     * is set first and so is signed. Example: {x=1} with service login signs servicelogin,
     * signTypeMD5, x1, then the salt.
     */
    public static Map<String, String> getFormatRequestParams(Map<String, String>
                                                                     requestParams, String service, String customSaltValue) {
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        }
        if (!TextUtils.isEmpty(service) && !requestParams.containsKey("service")) {
            requestParams.put("service", service);
        }
        requestParams.remove("sign");
        requestParams.put("signType", "MD5");
        requestParams.put("sign", getSignValue(requestParams, customSaltValue));
        return requestParams;
    }

    /**
     * Takes the part after the last slash with .htm removed, adding a /my/ prefix when the URL
     * contains /my/ anywhere. For example, …/api/login.htm gives login and …/my/info.htm gives
     * /my/info.
     */
    public static String getServcieFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int lastSplitPosition = url.lastIndexOf("/");
        StringBuffer tempSb = new StringBuffer(url.replace(".htm", "").substring(lastSplitPosition + 1));
        if (url.contains("/my/")) {
            tempSb = new StringBuffer("/my/" + tempSb.toString());
        }
        return tempSb.toString();
    }

    public static String getAbsoluteUrl(String url, Map<String, String> requestParams) {
        return StringUtils.getUrlWithParams(url, requestParams);
    }

    public static String getFormatRequestUrl(String url, Map<String, String> requestParams) {
        return getAbsoluteUrl(url, getFormatRequestParams(requestParams, getServcieFromUrl(url)));
    }

    public static String getFormatRequestUrl(String serviceUrl, String service, Map<String, String> requestParams) {
        return getAbsoluteUrl(serviceUrl, getFormatRequestParams(requestParams, service));
    }

    /**
     * Looks the type up by file name through URLConnection's FileNameMap.
     */
    public static MediaType guessMimeType(String filename) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(filename);
        if (contentType == null) {
            contentType = "application/octet-stream"; // * default *
        }
        return MediaType.parse(contentType);
    }
}
