/*
 * Data access for the stored user record, adding creation SQL, an existence check, save and
 * partial update to the base DAO operations.
 */
package com.pelbetix.base.account.interf;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.pelbetix.base.db.IBaseDao;

public interface IUserDao extends IBaseDao {

    /**
     * Table name t_userinfo, plus the standard _id column from BaseColumns.
     */
    interface BaseUserInfoTable extends BaseColumns {
        String TABLE_NAME = "t_userinfo";
    }

    IUserinfo getUserinfo();

    String getCreateTableSQL();

    boolean hasUserinfo();

    void save(IUserinfo respBean);

    void update(ContentValues values);
}
