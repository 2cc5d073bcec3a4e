/*
 * Abstract account manager that caches the user read from an IUserDao supplied by the subclass and
 * tells registered IAccountListener objects about login and logout. The constructor publishes
 * itself as the static instance, builds the handler, asks getIUserDao for the store and loads the
 * user, so getIUserDao runs before subclass field initializers. update, clearUserinfo and
 * logoutSuccess write through the store and then reload the cached bean, which is all isLogin
 * reads. loginSuccess and logoutSuccess only post a message; MyHandler later calls onLogin or
 * onLogout on a copy of the listener list.
 */
package com.fenvinor.school.moduel.mine;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.fenvinor.school.moduel.mine.interf.IAccountListener;
import com.fenvinor.school.moduel.mine.interf.IAccountManager;
import com.fenvinor.school.moduel.mine.interf.IUserDao;
import com.fenvinor.school.moduel.mine.interf.IUserinfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class MaBaseAccountManager implements IAccountManager {
    protected static final int LOGIN_SUCCESS = 0x65;
    protected static final int REQUEST_CODE_LOGIN = 0x65;
    protected static final int LOGOUT_SUCCESS = 0x66;
    protected List<IAccountListener> mAccountListeners = new ArrayList<IAccountListener>();
    protected IUserinfo userInfoBean;
    protected IUserDao userDao;
    /**
     * Overwritten by each constructor call, so getInstance returns the most recently built
     * manager, or null before any exists.
     */
    public static MaBaseAccountManager instance;
    private Handler handler;

    public MaBaseAccountManager() {
        instance = this;
        // The no-argument Handler binds to the constructing thread's Looper, so the manager must
        // be built on such a thread and listener callbacks run there.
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

    public List<IAccountListener> getAccountListener() {
        return mAccountListeners;
    }

    public void refreshUserinfo() {
        // The class lock keeps concurrent reloads of the cached bean from interleaving.
        synchronized (MaBaseAccountManager.class) {
            userInfoBean = userDao.getUserinfo();
        }
    }

    public void clearUserinfo() {
        userDao.clearData();
        refreshUserinfo();
    }

    /**
     * Answers from the cached bean only; store changes made without update or clearUserinfo are
     * not seen until refreshUserinfo runs.
     */
    public boolean isLogin() {
        return null != userInfoBean && userInfoBean.isLogin();
    }

    public void addAccountListener(IAccountListener listener) {
        mAccountListeners.add(listener);
    }

    /**
     * Returns false when the listener was not registered; a listener added twice needs two
     * removals.
     */
    public boolean removeAccountListener(IAccountListener listener) {
        return mAccountListeners.remove(listener);
    }

    public void cleanAccountListener() {
        mAccountListeners.clear();
    }


    public void loginSuccess() {
        // Only posts a message; listeners hear onLogin later, when the handler's thread processes
        // it, not inside this call.
        handler.sendEmptyMessage(LOGIN_SUCCESS);
    }

    public void logoutSuccess() {
        // Clearing and reloading happen synchronously before the message is posted, so onLogout
        // runs after the cleared data is cached.
        clearUserinfo();
        handler.sendEmptyMessage(LOGOUT_SUCCESS);
    }

    public String getAccessToken() {
        // The base implementation has no token and returns null.
        return null;
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the manager alive; once it is
         * collected, handleMessage returns without notifying.
         */
        private WeakReference<MaBaseAccountManager> mBaseAccountManager;

        public MyHandler(MaBaseAccountManager baseAccountManager) {
            mBaseAccountManager = new WeakReference<MaBaseAccountManager>(baseAccountManager);
        }

        @Override
        public void handleMessage(Message msg) {
            MaBaseAccountManager accountManager = mBaseAccountManager.get();
            if (accountManager == null) {
                return;
            }
            switch (msg.what) {
                case LOGIN_SUCCESS: {
                    if (null != accountManager.mAccountListeners) {
                        // A copy is iterated, so a listener may add or remove listeners from
                        // inside onLogin or onLogout.
                        for (IAccountListener listener : new ArrayList<IAccountListener>(accountManager.mAccountListeners)) {
                            // Null entries in the list are skipped.
                            if (listener != null) {
                                listener.onLogin();
                            }
                        }
                    }
                }
                break;

                case LOGOUT_SUCCESS: {
                    if (null != accountManager.mAccountListeners) {
                        for (IAccountListener listener : new ArrayList<IAccountListener>(accountManager.mAccountListeners)) {
                            if (listener != null) {
                                listener.onLogout();
                            }
                        }
                    }
                }
                break;
            }

        }
    }

}
