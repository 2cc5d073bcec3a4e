/*
 * Forwards an event id to MobclickAgent.onEvent, using either the supplied Context or the
 * application instance from MaBaseApplication.getInstance().
 */
package com.pelbetix.base.statistic;

import android.content.Context;

import com.pelbetix.base.MaBaseApplication;
import com.umeng.analytics.MobclickAgent;

public class StatisticManager {

    public static void StatisticManager(String eventId) {
        MobclickAgent.onEvent(MaBaseApplication.getInstance(), eventId);
    }
    public static void StatisticManager(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

}
