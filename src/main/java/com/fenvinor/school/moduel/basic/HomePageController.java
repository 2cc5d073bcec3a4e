/*
 * Sends play-analytics, play-point and daily check-in requests through HttpUtil, each as a string
 * map posted to its own sub-URL with the caller's callback. The enum's single constant holds no
 * state. The first two methods read the user id from AccountManager and return without calling the
 * callback when no one is logged in.
 */
package com.fenvinor.school.moduel.basic;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.Map;

public enum HomePageController {
    INSTANCE;

    public void sendPlayAnalytics(String video_id, String action, String log_content , DataCallBack<BaseEntity> callBack)
    {
        if(!AccountManager.getInstance().isLogin())
        {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("video_id", video_id+"");
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("action", action);
        map.put("log_content", log_content);
        HttpUtil.send(MaUrlConstant.SUB_URL.ANALYTICS_PLAY, map).execute(callBack);



    }
    public void PointPlay(String video_id, DataCallBack<BaseEntity> callBack)
    {
        if(!AccountManager.getInstance().isLogin())
        {
            return;
        }
        String uid=AccountManager.getInstance().getUserinfo().getId();

        Map<String, String> map = new HashMap<>();
        map.put("video_id", video_id );
        map.put("user_id", uid);
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_PLAY, map).execute(callBack);
    }
    /**
     * Unlike the two methods above, this makes no login check; uid goes into the map exactly as
     * the caller passes it.
     */
    public void pointCheckin(String uid,DataCallBack callBack ){

        Map<String, String> map = new HashMap<>();

        map.put("user_id",uid);
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_CHECKIN, map).execute(callBack);

    }
}
