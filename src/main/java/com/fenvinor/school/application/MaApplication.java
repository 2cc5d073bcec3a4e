/*
 * Application subclass that registers itself with MaBaseManager as the IApplication provider and
 * answers its configuration queries: the debug and parameter-service flags, random-salt support,
 * the public key and the account manager. onCreate records the static instance, registers it,
 * refreshes the current user's info, then sets up sharing, analytics and AppConfig.
 */
package com.fenvinor.school.application;

import cn.sharesdk.framework.ShareSDK;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.MaBaseManager;
import com.pelbetix.base.account.interf.IAccountManager;
import com.umeng.analytics.MobclickAgent;

import account.UserInfoManager;

public class MaApplication extends MaBaseApplication implements MaBaseManager.IApplication {
    /**
     * Returns the object stored in onCreate; it is null until onCreate has run.
     */
    public static MaApplication getAppInstance() {
        return instance;
    }

    @Override
    public boolean hasParamService() {
        return false;
    }

    @Override
    public boolean hasRandomSalt() {
        return true;
    }

    @Override
    public MaBaseApplication getApplication() {
        return this;
    }

    @Override
    public IAccountManager getAccountManager() {
        return UserInfoManager.getInstance();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getPublicKey() {
        // The key is assembled from literal pieces, and getRandomSaltPublicKey returns this same
        // value.
        final StringBuilder builder = new StringBuilder();
        builder.append("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDrnI9ZKiGClcvvvaXREjgC46r66mMJGGGY2O+dKe2XhURWFt4EXAyVLwSDzCuD");
        builder.append("qC5zo6uOXz+IwnHeQd8Ojx8zPz+cKKawEM9SZlmf88AudZcySjLQTjwYosmCl6" +
                "cR1XuAoY7eV0Vq3lvMba92ohZJzf6rclncLmESD9NoC9UWxQIDAQAB");
        return builder.toString();
    }

    @Override
    public String getSalt() {
        return "";
    }


    @Override
    public String getRandomSaltPublicKey() {
        return getPublicKey();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the remaining steps so getAppInstance already returns this object while they
        // run.
        instance = this;
        MaBaseManager.getInstance().setIApplication(this);
        UserInfoManager.getInstance().refreshUserinfo();
        ShareSDK.initSDK(this);

        //需要上传加密数据
        MobclickAgent.enableEncrypt(true);
        //设置debug开关
        MobclickAgent.setDebugMode(false);
        //初始化配置
        AppConfig.getInstance().init(this);
    }

    private static MaApplication instance;
}
