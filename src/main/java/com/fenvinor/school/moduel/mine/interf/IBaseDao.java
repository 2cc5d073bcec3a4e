/*
 * Smallest DAO contract: name the table it backs and clear that table's data.
 */
package com.fenvinor.school.moduel.mine.interf;

public interface IBaseDao {
    String getTableName();

    void clearData();

}
