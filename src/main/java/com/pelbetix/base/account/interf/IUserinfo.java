/*
 * Read access to a user's access token, device id and login flag.
 */
package com.pelbetix.base.account.interf;

public interface IUserinfo {
    String getAccessToken();

    String getDeviceId();

    boolean isLogin();
}
