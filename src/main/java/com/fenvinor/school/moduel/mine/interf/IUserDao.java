/*
 * DAO contract for a stored user record. It can check whether one exists, read it, save an
 * IUserinfo, apply ContentValues updates and supply the create-table SQL. The table name is fixed
 * in the nested BaseColumns interface.
 */
package com.fenvinor.school.moduel.mine.interf;

import android.content.ContentValues;
import android.provider.BaseColumns;

public interface IUserDao extends IBaseDao {
    interface BaseUserInfoTable extends BaseColumns {
        String TABLE_NAME = "t_userinfo";
    }

    boolean hasUserinfo();

    IUserinfo getUserinfo();

    void save(IUserinfo userinfo);

    void update(ContentValues values);
    
    String getCreateTableSQL();
}
