/*
 * Bridges the base library's MaBaseAccountManager to the single user that AccountManager keeps:
 * login state, login screens and the current user are read from or forwarded to the AccountManager
 * singleton. The nested UserDao fills the base's IUserDao role without a database, turning save,
 * update and clearData into AccountManager calls. The two user getters differ: getUserInfo reads
 * AccountManager directly, while getUserinfo returns the base's held userInfoBean.
 */
package account;

import android.content.ContentValues;
import android.content.Context;

import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.pelbetix.base.BaseActivity;
import com.pelbetix.base.account.MaBaseAccountManager;
import com.pelbetix.base.account.interf.IUserDao;
import com.pelbetix.base.account.interf.IUserinfo;
import com.pelbetix.base.db.BaseDatabaseHelper;

/**
 * The account manager of the older screens (com.fenvinor.school.activity.*, MaApplication): the base
 * library's IAccountManager over the one user that AccountManager stores.
 */
public class UserInfoManager extends MaBaseAccountManager {
    private static UserInfoManager sInstance;

    /**
     * Synchronized so that two threads making the first call still end up with one shared
     * instance.
     */
    public static synchronized UserInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoManager();
        }
        return sInstance;
    }

    public MaUserInfoBean getUserInfo() {
        return AccountManager.getInstance().getUserinfo();
    }

    public void saveUserInfo(MaUserInfoBean user) {
        userDao.save(user);
        refreshUserinfo();
    }

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    public void goLogin(Context context) {
        AccountManager.getInstance().goLogin(context);
    }

    @Override
    public IUserDao getIUserDao() {
        // Returns a fresh UserDao on each call; it holds no state of its own, so every instance
        // reads and writes the same AccountManager data.
        return new UserDao();
    }

    @Override
    public IUserinfo getUserinfo() {
        return userInfoBean;
    }

    /** The app's server sends no code that marks a token as expired. */
    @Override
    public boolean isTokenInvalid(String rspCode) {
        return false;
    }

    @Override
    public void goLogin(BaseActivity act) {
        AccountManager.getInstance().goLogin(act);
    }

    @Override
    public void logout(BaseActivity act) {
        // Only calls the base's logoutSuccess; the AccountManager logout itself is in
        // UserDao.clearData.
        logoutSuccess();
    }

    @Override
    public void login(BaseActivity act, String tel, String password) {
    }

    /** The user is kept in AccountManager's preferences, not in a table. */
    private static class UserDao implements IUserDao {
        @Override
        public IUserinfo getUserinfo() {
            return AccountManager.getInstance().getUserinfo();
        }

        @Override
        public String getCreateTableSQL() {
            return null;
        }

        @Override
        public boolean hasUserinfo() {
            // Whether a user is present is taken from the login state, not from stored data.
            return AccountManager.getInstance().isLogin();
        }

        @Override
        public void save(IUserinfo respBean) {
            // Anything other than a MaUserInfoBean fails here with ClassCastException.
            AccountManager.getInstance().setUserinfo((MaUserInfoBean) respBean);
        }

        @Override
        public void update(ContentValues values) {
            // Reads the current user, applies only the "phone" key and saves the user back; every
            // other key in values is ignored.
            MaUserInfoBean user = AccountManager.getInstance().getUserinfo();
            if (values.containsKey("phone")) {
                user.setPhone(values.getAsString("phone"));
            }
            save(user);
        }

        @Override
        public BaseDatabaseHelper getDatabaseHelper() {
            return null;
        }

        @Override
        public String getTableName() {
            return BaseUserInfoTable.TABLE_NAME;
        }

        @Override
        public void clearData() {
            // Clearing the data means logging out of AccountManager.
            AccountManager.getInstance().logout();
        }
    }
}
