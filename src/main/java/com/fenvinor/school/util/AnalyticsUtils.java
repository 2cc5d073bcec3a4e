package com.fenvinor.school.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Wrappers around Umeng MobclickAgent; each call is skipped when skipRecord returns true.
 */
public class AnalyticsUtils {

    public static void init() {
        if (skipRecord()) return;
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setDebugMode(false);
    }

    public static void onActivityResume(Context activity) {
        if (skipRecord()) return;
        MobclickAgent.onResume(activity);
    }

    public static void onActivityPause(Context activity) {
        if (skipRecord()) return;
        MobclickAgent.onPause(activity);
    }

    public static void onEvent(Context context, String eventId) {
        if (skipRecord()) return;
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * @param context
     * @param id 统计事件的id
     * @param p 给事件设置属性值（属性a：属性值A）
     *          eg: HashMap m = new HashMap<String, String>();
     *              m.put("size" , "big");
     * @param du 该自定义事件处于当前状态的时长
     *           eg：当前状态骑车（自定义） 用时24.0s
     * */
    public static void onEventValue(Context context, String id, Map<String, String> p, int du) {
        if (skipRecord()) return;
        MobclickAgent.onEventValue(context, id, p, du);
    }

    /**
     * 返回 true 时不做统计
     * */
    public static boolean skipRecord() {
        // As written this always returns false, so every wrapper forwards to MobclickAgent.
        return false;
    }

}
