package com.pelbetix.base;

import com.pelbetix.base.account.interf.IAccountManager;

/**
 * Hands the library what only the application knows (account manager, keys, request options).
 * The application registers itself with setIApplication in its onCreate.
 */
public class MaBaseManager {
    private static MaBaseManager instance;
    private IApplication mIApplication;

    public static synchronized MaBaseManager getInstance() {
        if (instance == null) {
            instance = new MaBaseManager();
        }
        return instance;
    }

    public void setIApplication(IApplication iApplication) {
        mIApplication = iApplication;
    }

    /**
     * Null until an application has registered.
     */
    public IAccountManager getAccountManager() {
        return mIApplication != null ? mIApplication.getAccountManager() : null;
    }

    public boolean hasRandomSalt() {
        return mIApplication != null && mIApplication.hasRandomSalt();
    }

    public boolean hasParamService() {
        return mIApplication != null && mIApplication.hasParamService();
    }

    public interface IApplication {
        boolean hasParamService();

        boolean hasRandomSalt();

        MaBaseApplication getApplication();

        IAccountManager getAccountManager();

        boolean isDebug();

        String getPublicKey();

        String getSalt();

        String getRandomSaltPublicKey();
    }
}
