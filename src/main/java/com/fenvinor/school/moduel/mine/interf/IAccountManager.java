/*
 * Contract for an account service. It logs in with a token and device id, and logs out or sends to
 * login against a BaseActivity. It keeps a list of IAccountListener objects and tests an error
 * message for an invalid token. It also exposes the current IUserinfo and its IUserDao.
 */
package com.fenvinor.school.moduel.mine.interf;

import com.fenvinor.school.base.BaseActivity;

import java.util.List;

public interface IAccountManager {

    void login(BaseActivity activity, String token, String deviceid);

    void logout(BaseActivity activity);

    void logoutSuccess();

    boolean isTokenInvalid(String errMsg);

    void addAccountListener(IAccountListener accountListener);

    boolean removeAccountListener(IAccountListener accountListener);

    IUserinfo getUserinfo();

    IUserDao getIUserDao();

    void goLogin(BaseActivity activity);

    List<IAccountListener> getAccountListener();

}
