/*
 * Callbacks that a registered listener receives on account login and logout.
 */
package com.pelbetix.base.account.interf;

public interface IAccountListener {
    /**
     * 登录回调
     */
    void onLogin();

    /**
     * 退出登录
     */
    void onLogout();
}
