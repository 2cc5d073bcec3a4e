/*
 * Abstract base for account state: it caches the current user record, read through a DAO that
 * subclasses supply, reports login status, and passes login and logout events to registered
 * listeners. The constructor stores each new object as the static instance that getInstance
 * returns. Writes through update or clearUserinfo re-read the cached record. Login and logout
 * events are posted to a Handler, so listeners run later on that handler's looper thread, not
 * inside loginSuccess or logoutSuccess.
 */
package com.pelbetix.base.account;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.pelbetix.base.account.interf.IAccountListener;
import com.pelbetix.base.account.interf.IAccountManager;
import com.pelbetix.base.account.interf.IUserDao;
import com.pelbetix.base.account.interf.IUserinfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class MaBaseAccountManager implements IAccountManager {

    /**
     * Null until a subclass is constructed.
     */
    public static MaBaseAccountManager instance;

    protected static final int REQUEST_CODE_LOGIN = 101;
    protected static final int LOGIN_SUCCESS = 101;
    protected static final int LOGOUT_SUCCESS = 102;
    protected List<IAccountListener> mAccountListeners = new ArrayList<>();
    protected IUserinfo userInfoBean;
    protected IUserDao userDao;
    private Handler handler;


    /**
     * getIUserDao runs inside the base constructor, before any subclass field initializers, so its
     * implementation must not depend on them.
     */
    public MaBaseAccountManager() {
        instance = this;
        handler = new MyHandler(this);
        userDao = getIUserDao();
        refreshUserinfo();
    }

    public static MaBaseAccountManager getInstance() {
        return instance;
    }

    public void update(ContentValues values) {
        userDao.update(values);
        refreshUserinfo();
    }

    public String getAccessToken() {
        return null;
    }

    @Override
    public List<IAccountListener> getAccountListener() {
        return mAccountListeners;
    }

    public void refreshUserinfo() {
        synchronized (MaBaseAccountManager.class) {
            userInfoBean = userDao.getUserinfo();
        }
    }

    public void clearUserinfo() {
        userDao.clearData();
        refreshUserinfo();
    }

    public boolean isLogin() {
        // A missing user record counts as logged out.
        return userInfoBean != null && userInfoBean.isLogin();
    }

    @Override
    public void addAccountListener(IAccountListener accountListener) {
        mAccountListeners.add(accountListener);
    }

    @Override
    public boolean removeAccountListener(IAccountListener accountListener) {
        return mAccountListeners.remove(accountListener);
    }

    public void cleanAccountListener() {
        mAccountListeners.clear();
    }

    public void loginSuccess() {
        handler.sendEmptyMessage(LOGIN_SUCCESS);
    }

    @Override
    public void logoutSuccess() {
        // The record is cleared and re-read before the message is queued, so onLogout listeners
        // see the emptied state.
        clearUserinfo();
        handler.sendEmptyMessage(LOGOUT_SUCCESS);
    }

    private static class MyHandler extends android.os.Handler {
        /**
         * The weak reference lets the manager be collected while messages are still queued, and
         * handleMessage then drops them.
         */
        private WeakReference<MaBaseAccountManager> mBaseAccountManager;

        public MyHandler(MaBaseAccountManager baseAccountManager) {
            mBaseAccountManager = new WeakReference<>(baseAccountManager);
        }

        @Override
        public void handleMessage(Message msg) {
            MaBaseAccountManager baseAccountManager = mBaseAccountManager.get();
            if (null == baseAccountManager) {
                return;
            }
            // Message codes other than LOGIN_SUCCESS and LOGOUT_SUCCESS are ignored.
            switch (msg.what) {
                case LOGIN_SUCCESS: {
                    if (baseAccountManager.mAccountListeners != null) {
                        // Loops over a copy, so a listener can add or remove listeners inside its
                        // callback without a ConcurrentModificationException.
                        for (IAccountListener accountListener : new ArrayList<>(baseAccountManager.mAccountListeners)) {
                            if (accountListener != null) {
                                accountListener.onLogin();
                            }
                        }
                    }
                    break;
                }
                case LOGOUT_SUCCESS: {
                    if (baseAccountManager.mAccountListeners != null) {
                        for (IAccountListener accountListener : new ArrayList<>(baseAccountManager.mAccountListeners)) {
                            if (accountListener != null) {
                                accountListener.onLogout();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
