/*
 * Single SQLite helper for the app's pelbetix.db file, created lazily and shared by all callers.
 * On a fresh install it creates the request cache and point data tables; on upgrade it applies
 * version steps keyed on the old version inside one transaction.
 */
package com.pelbetix.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.db.dao.PointDataDao;
import com.pelbetix.base.db.dao.RequestCacheDao;
import com.fenvinor.school.util.LogUtils;

public class CommonDatabaseHelper extends BaseDatabaseHelper {
    private static final String TAG = "DatabaseHelper";
    //数据库名字
    private static final String DB_FILE = "pelbetix.db";
    private static CommonDatabaseHelper sInstance;

    private SQLiteDatabase mDB;
    private Context mContext;

    public static CommonDatabaseHelper getInstance() {
        if (sInstance == null) {
            synchronized (CommonDatabaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new CommonDatabaseHelper(MaBaseApplication.getInstance());
                }
            }
        }
        return sInstance;
    }

    @Override
    public SQLiteDatabase getDB() {
        if (mDB == null) {
            synchronized (CommonDatabaseHelper.class) {
                if (mDB == null) {
                    mDB = getWritableDatabase();
                }
            }
        }
        return mDB;
    }

    private CommonDatabaseHelper(Context context) {
        // 数据库版本 4
        super(context, DB_FILE, 4);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.i(TAG, "onCreate start");
        // Both tables are created in one transaction, committed only after both statements run.
        db.beginTransaction();
        //请求缓存
        db.execSQL(RequestCacheDao.getCreateTableSQL());
        //热点数据
        db.execSQL(PointDataDao.getCreateTableSQL());

        db.setTransactionSuccessful();
        db.endTransaction();
        LogUtils.i(TAG, "onCreate end");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.i(TAG, "onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
        db.beginTransaction();

        // The steps are not exclusive: from version 2, the steps under 3 and under 4 both run, and
        // from version 0 all three run.
        if (oldVersion < 1) {
            try {
                db.execSQL(RequestCacheDao.getCreateTableSQL());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 3) {
            try {
                // The drop and the create share one try, so if the drop fails, for example because
                // no t_userinfo table exists, the point data table is not created and the error is
                // only printed.
                db.execSQL("DROP TABLE t_userinfo");
                db.execSQL(PointDataDao.getCreateTableSQL());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 4) {
            // A version 0 database already got a fresh cache table from the first step, so only
            // versions 1 to 3 drop and rebuild it here, discarding cached rows.
            if (oldVersion >= 1) {
                db.execSQL("DROP TABLE T_REQUEST_CACHE");
                db.execSQL(RequestCacheDao.getCreateTableSQL());
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        LogUtils.i(TAG, "onUpgrade end");
    }
}
