/*
 * Read-only view of a user: login flag, access token and device id.
 */
package com.fenvinor.school.moduel.mine.interf;

public interface IUserinfo {
    boolean isLogin();
    
    String getAccessToken();

    String getDeviceId();

}
