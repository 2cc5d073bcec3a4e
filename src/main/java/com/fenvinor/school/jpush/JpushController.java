/*
 * Registers the signed-in user's push tags. It posts the user id to a personal-info endpoint, and
 * on success it builds a tag set from the reply's tag list. It adds a fixed "online" tag, the
 * app's channel meta-data and an "android_"-prefixed version, then hands the whole set to JPush.
 */
package com.fenvinor.school.jpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public enum JpushController {

    /**
     * The single instance through which callers reach setTag; it keeps no fields.
     */
    INSTANCE;



    public void setTag(Context ctx) {

        HashMap<String,String> params=new HashMap<>();
        // The id is read from the current account's user info, so that info must be present when
        // this is called.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());


        HttpUtil.send(MaUrlConstant.SUB_URL.PERSONAL_HPG, params)
                .execute(new DataCallBack<TagBean>(ctx,TagBean.class) {
                    @Override
                    public void onSuccess(TagBean data) {
                        Log.i("ysc", GsonUtil.serializedToJson(data));
                        super.onSuccess(data);

                        // A set drops duplicates, so a server tag equal to "online" or to the
                        // channel value ends up in it once.
                        Set<String> set = new HashSet<>();
                        set.add("online");
                        for (String s : data.getJpush_taglist()) {
                            set.add(s);
                        }

                        ApplicationInfo appInfo = null;
                        try {
                            appInfo = ctx.getPackageManager()
                                    .getApplicationInfo(ctx.getPackageName(),
                                            PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String umengTag = appInfo.metaData.getString("UMENG_CHANNEL");
                        // String.valueOf turns a non-string meta-data value into text, e.g. a
                        // VERSION of 12 yields the tag "android_12".
                        String version = String.valueOf(appInfo.metaData.get("VERSION"));
                        set.add(umengTag);
                        set.add("android_" + version);
                        Log.i("ysc", umengTag + "___" + version);
                        // The whole set goes to JPush in one call with the fixed sequence number
                        // 1.
                        JPushInterface.setTags(SchoolApplication.getInstance(), 1, set);
                    }
                });

    }

}
