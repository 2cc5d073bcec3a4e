/*
 * Contract for an account manager: it supplies the user DAO and the current user, checks a
 * response code for token expiry, manages listeners, and starts the login, logout and
 * logout-completion flows from an activity.
 */
package com.pelbetix.base.account.interf;

import com.pelbetix.base.BaseActivity;

import java.util.List;

public interface IAccountManager {
    IUserDao getIUserDao();

    IUserinfo getUserinfo();

    boolean isTokenInvalid(String rspCode);

    List<IAccountListener> getAccountListener();

    void addAccountListener(IAccountListener listener);

    boolean removeAccountListener(IAccountListener listener);

    void goLogin(BaseActivity act);

    void logout(BaseActivity act);

    void login(BaseActivity act, String tel, String password);

    void logoutSuccess();
}
