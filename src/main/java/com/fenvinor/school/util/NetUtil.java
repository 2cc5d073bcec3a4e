/*
 * Answers connectivity questions for the app: whether any network is connected, whether Wi-Fi or
 * mobile data is up, which radio generation the mobile link uses, which carrier the SIM belongs
 * to, whether the GPS and network location providers are on, and whether a URL answers with HTTP
 * 200. Each method gets the system service it needs from the passed Context on every call and
 * keeps no state. getNetworkType combines isWifiAvailable, isMobileNetAvailable and the
 * isConnection4G/3G/2G checks into one of the NETWORK_TYPE_ constants. getType and getTypeNum then
 * turn that constant into a label or a number. showMap acts rather than queries: it opens a geo:
 * URI in a map app.
 */
package com.fenvinor.school.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络检测辅助类
 */
public class NetUtil {

    /**
     * Carrier codes returned by getTelephoneDetailByIMSI and getTelephoneDetailByOperator; UNKONW
     * is the fallback for a null or unmatched value.
     */
    public static final int CHINA_MOBILE_CMCC = 0;// 移动
    public static final int CHINA_UNICOM = 1;// 联通
    public static final int CHINA_TELECOM = 2;// 电信
    public static final int UNKONW = 3;// 未知

    /**
     * Codes returned by getNetworkType. They are not ordered by generation (4G is 3, 2G is 2), so
     * compare them only for equality, or use getTypeNum for a rising scale.
     */
    public static final int NETWORK_TYPE_UNKNOWN = -1;
    public static final int NETWORK_TYPE_WIFI = 0;
    public static final int NETWORK_TYPE_3G = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_4G = 3;


    /**
     * True only when there is an active network that is both available and connected; a null
     * service, no active network or any exception all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    // 判断当前网络是否已经连接
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the URL with default settings and returns true only for status 200, so a redirect, a
     * 204 or any error status yields false. The call blocks until the server replies; on Android's
     * main thread the platform throws on network access, which the catch turns into false. The
     * finally block disconnects whether the request succeeded or failed.
     */
    public static boolean isURLAvailable(String urlLink) {
        HttpURLConnection urlc = null;
        try {
            URL url = new URL(urlLink);
            urlc = (HttpURLConnection) url.openConnection();
            int code = urlc.getResponseCode();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
        return false;
    }

    /**
     * 判断 GPS 定位是否开启
     */
    public static boolean isValidGPSProvider(Context context) {
        // Reports whether the GPS provider is switched on in settings, not whether a position fix
        // is available.
        LocationManager lm = getLocationManager(context);
        return lm
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 判断 网络 定位是否开启
     */
    public static boolean isValidNetWorkProvider(Context context) {
        LocationManager lm = getLocationManager(context);
        return lm
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Shared by both provider checks, which use the returned manager without a null check.
     */
    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 地图显示
     *
     * @param context
     * @param lat       纬度
     * @param lon       经度
     * @param content   显示内容
     * @param city      地区名
     */
    public static void showMap(Context context, String lat, String lon, String content, String city) {
        // Nothing happens when either coordinate is null or empty.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            try {
                int zoom = 16;
                // For lat "31.2", lon "121.5", content "Gate" and city "North" this builds
                // geo:31.2,121.5?q=Gate(North)&z=16; the strings are inserted as given and the
                // zoom is fixed at 16.
                String geo = String.format("geo:%s,%s", lat, lon);
                String q = String.format("q=%s(%s)&z=%d", content, city, zoom);
                String url = String.format("%s?%s", geo, q);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app handles geo URIs, or the start fails for another reason, the
                // exception is only logged and the user sees nothing.
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.d("showMap: " + e.getMessage());
            }
        }
    }


    /**
     * 返回当前网络类型
     */
    public static int getNetworkType(Context context) {
        // Wi-Fi is tested first, so a device connected to both Wi-Fi and mobile data reports
        // NETWORK_TYPE_WIFI. The generation checks run from newest to oldest. A mobile radio type
        // outside all three lists, such as NETWORK_TYPE_HSPAP, falls through to
        // NETWORK_TYPE_UNKNOWN, and so does having no connection at all.
        if (isWifiAvailable(context))
            return NETWORK_TYPE_WIFI;
        else if (isMobileNetAvailable(context)) {
            if (isConnection4G(context))
                return NETWORK_TYPE_4G;
            else if (isConnection3G(context))
                return NETWORK_TYPE_3G;
            else if (isConnection2G(context))
                return NETWORK_TYPE_2G;
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    /**
     * 是否4G
     */
    public static boolean isConnection4G(Context context) {
        // Only LTE counts as 4G here.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") int networkType = telManager.getNetworkType();
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE)
            return true;
        return false;
    }

    /**
     * 是否3G
     */
    public static boolean isConnection3G(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") int networkType = telManager.getNetworkType();
        // Only these six radio types are treated as 3G; every other type returns false.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否2G
     */
    public static boolean isConnection2G(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") int networkType = telManager.getNetworkType();
        // TelephonyManager.NETWORK_TYPE_UNKNOWN is in this list, so getNetworkType classifies a
        // mobile connection whose radio type is not reported as 2G.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN
                || networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                || networkType == TelephonyManager.NETWORK_TYPE_IDEN) {
            return true;
        }
        return false;
    }

    /**
     * 根据IMSI返回运营商
     */
    public static int getTelephoneDetailByIMSI(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Matches on the start of the subscriber ID; both 46000 and 46002 map to
        // CHINA_MOBILE_CMCC. A null ID or an unlisted prefix returns UNKONW. Exceptions thrown by
        // the telephony call are not caught here.
        @SuppressLint("MissingPermission") String imsi = telManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return CHINA_MOBILE_CMCC;
            } else if (imsi.startsWith("46001")) {
                return CHINA_UNICOM;
            } else if (imsi.startsWith("46003")) {
                return CHINA_TELECOM;
            }
        }
        return UNKONW;
    }

    /**
     * Turns getNetworkType into a display label; NETWORK_TYPE_UNKNOWN is the only code it can
     * return that is not listed, and it becomes "Unknown".
     */
    public static String getType(Context context){
        int type = getNetworkType(context);
        switch (type){
            case NETWORK_TYPE_WIFI:
                return "WiFi";
            case NETWORK_TYPE_4G:
                return "4G";
            case NETWORK_TYPE_3G:
                return "3G";
            case NETWORK_TYPE_2G:
                return "2G";
            default:
                return "Unknown";

        }
    }

    /**
     * Maps the network type to a number that rises with generation: Wi-Fi 1, 2G 2, 3G 3, 4G 4,
     * unknown 0. For example, an LTE link gives NETWORK_TYPE_4G (3) from getNetworkType but 4
     * here.
     */
    public static int getTypeNum(Context context){
        int type = getNetworkType(context);
        switch (type){
            case NETWORK_TYPE_WIFI:  //WiFi
                return 1  ;
            case NETWORK_TYPE_4G:  // "4G"
                return 4 ;
            case NETWORK_TYPE_3G:  // "3G"
                return 3;
            case NETWORK_TYPE_2G:   // "2G"
                return 2  ;
            default:         //Unknown
                return 0;
        }
    }

    /**
     * Unlike the IMSI version, this compares the whole SIM operator string for equality, so any
     * value other than the four listed codes returns UNKONW, including an empty string.
     */
    public static int getTelephoneDetailByOperator(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")) {
                return CHINA_MOBILE_CMCC;
            } else if (operator.equals("46001")) {
                return CHINA_UNICOM;
            } else if (operator.equals("46003")) {
                return CHINA_TELECOM;
            }
        }
        return UNKONW;
    }

    /**
     * 判断移动网络是否可用
     */
    public static boolean isMobileNetAvailable(Context context) {
        // Asks about the mobile network specifically, whether or not it is the currently active
        // network.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return isLinkable(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    /**
     * 判断WIFI是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return isLinkable(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    /**
     * A link counts only when its info exists and it is both connected and available;
     * getNetworkInfo gives null for a network type the device does not support.
     */
    private static boolean isLinkable(NetworkInfo mNetworkInfo) {
        return mNetworkInfo != null && mNetworkInfo.isConnected() && mNetworkInfo.isAvailable();
    }
}
