/*
 * Minimum DAO contract: the helper to use, the table name, and a way to empty the table.
 */
package com.pelbetix.base.db;

public interface IBaseDao {

    BaseDatabaseHelper getDatabaseHelper();

    String getTableName();

    void clearData();
}
