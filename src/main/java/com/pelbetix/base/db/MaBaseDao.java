/*
 * The default clearData deletes every row of the DAO's table, since a null where clause means no
 * filter.
 */
package com.pelbetix.base.db;

public abstract class MaBaseDao implements IBaseDao {

    @Override
    public void clearData() {
        getDatabaseHelper().getDB().delete(getTableName(), null, null);
    }
}
