/*
 * Base SQLiteOpenHelper that opens the writable database once and returns the same connection on
 * later calls. Subclasses supply the name, the version and the create and upgrade logic.
 */
package com.pelbetix.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";

    private SQLiteDatabase mDB;
    private Context mContext;

    public SQLiteDatabase getDB() {
        if (mDB == null) {
            // Double-checked so that concurrent first calls open the database only once; the outer
            // check skips locking after that.
            synchronized (BaseDatabaseHelper.class) {
                if (mDB == null) {
                    mDB = getWritableDatabase();
                }
            }
        }
        return mDB;
    }

    protected BaseDatabaseHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
        mContext = context;
    }

}
