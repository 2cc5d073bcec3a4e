/*
 * Keeps the signed-in user as one JSON string under the "user_data" preference key and answers
 * login and VIP questions from it. setUserinfo serializes the bean into that key, and getUserinfo
 * parses it back on every call. isLogin only checks that the string is non-empty, so logout
 * empties it to end the session. getInstance hands out a lazily built singleton, and goLogin opens
 * the login screen.
 */
package com.fenvinor.school.moduel.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;

public class AccountManager {
    private static final String DATA = "user_data";
    public static final String APHORISM = "aphorism";
    public static final String TIMING = "timing";
    /**
     * Static, so setTmp_id on any instance changes it everywhere; its value becomes the id when no
     * user is stored.
     */
    public static String tmp_id = "";
    public String getTmp_id() {
        return tmp_id;
    }
    public void setTmp_id(String tmp_id) {
        AccountManager.tmp_id = tmp_id;
    }
    

    public AccountManager() {
    }

    public MaUserInfoBean getUserinfo() {
        String userInfo = SpUtils.getString(DATA, "");
        Gson gson = GsonUtil.getGson();
        MaUserInfoBean userData = gson.fromJson(userInfo, MaUserInfoBean.class);
        // Gson returns null for the empty string left by a fresh install or by logout, so a blank
        // bean carrying tmp_id is returned instead of null.
        if (userData==null){
            userData=new MaUserInfoBean();
            userData.setId(tmp_id);
        }
        return userData;
    }
    public boolean isVip(){
        // Parses the stored JSON twice; VIP only when the flag is exactly the string "1", so "0",
        // null or anything else counts as non-VIP.
        return isLogin()&&getUserinfo()!=null&&"1".equals(getUserinfo().getIsVip());
    }

    public void setUserinfo(MaUserInfoBean userinfo) {
        SpUtils.putString(DATA, GsonUtil.serializedToJson(userinfo));
    }

    private static AccountManager instance;

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        String userInfo = SpUtils.getString(DATA, "");
        // Only presence is checked: any non-empty string counts as logged in, whether or not it
        // parses.
        if (TextUtils.isEmpty(userInfo)) {
            return false;
        }
        return true;
    }

    public void goLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Request code 100 lets the calling activity pick out the login result in
        // onActivityResult.
        activity.startActivityForResult(intent, 100);
    }
    /**
     * A Context cannot wait for a result, so this overload just starts the login screen.
     */
    public void goLogin(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public void logout() {
        // Emptying the user data is what makes isLogin false afterwards.
        SpUtils.putString(DATA, "");
        SpUtils.putBoolean(APHORISM, false);
        SpUtils.putString(TIMING , "");
        JPushInterface.stopPush(SchoolApplication.getInstance());
    }

    /**
     * 登录
     */
    public void login(BaseActivity activity,String username,String passowrd) {
    }

    // 对应Userinfo 的id
    public static String getUserId() {
        // With nothing stored this yields tmp_id, because getUserinfo falls back to a bean holding
        // it.
        return getInstance().getUserinfo().getId();
    }
}
