/*
 * Caches response text for each pair of SUB_URL and KEY in T_REQUEST_CACHE, working directly on
 * the database from CommonDatabaseHelper. cacheInfo saves a result with an expiry span, and
 * request stamps the time of a request. Both first read the existing row with getWholeCacheData
 * and copy its other fields, then update that pair or insert a new row. getCacheInfo hands back
 * the text only while the row is still valid and deletes it once expired, and its Class overload
 * parses that text with Gson. One shared instance comes from getInstance.
 */
package com.pelbetix.base.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pelbetix.base.bean.MaRequestCacheData;
import com.pelbetix.base.db.CommonDatabaseHelper;
import com.pelbetix.base.db.MaBaseDao;
import com.fenvinor.school.util.GsonUtil;

public class RequestCacheDao extends MaBaseDao {
	public static class RequestCacheTable implements BaseColumns {
		public static final String TABLE_NAME = "T_REQUEST_CACHE";

		public static String SUB_URL = "SUB_URL";

		public static String KEY = "KEY";

		public static String RESULT_CLASS = "RESULT_CLASS";

		public static String RESULT_DATA = "RESULT_DATA";

		public static String EXPIRE_TIME = "EXPIRE_TIME";

		public static String CREATE_TIME = "CREATE_TIME";

		public static String REQUEST_TIME = "REQUEST_TIME";
	}

	public String getTableName() {
		return RequestCacheTable.TABLE_NAME;
	}

	/**
	 * _ID autoincrements and KEY defaults to ''. The time columns default to 0, which getCacheInfo
	 * reads as "never expires".
	 */
	public static String getCreateTableSQL() {
		StringBuffer createTableSQL = new StringBuffer();
		createTableSQL.append("CREATE TABLE IF NOT EXISTS ")
				.append(RequestCacheTable.TABLE_NAME)
				.append(" (")
				.append(RequestCacheTable._ID)
				.append(" INTEGER  PRIMARY KEY autoincrement,")
				.append(RequestCacheTable.SUB_URL).append(" TEXT,")
				.append(RequestCacheTable.KEY).append(" TEXT DEFAULT '',")
				.append(RequestCacheTable.RESULT_DATA).append(" TEXT,")
				.append(RequestCacheTable.EXPIRE_TIME)
				.append(" LONG DEFAULT 0,").append(RequestCacheTable.REQUEST_TIME).append(" LONG DEFAULT 0,")
				.append(RequestCacheTable.CREATE_TIME).append(" LONG DEFAULT 0 ")
				.append(");");
		return createTableSQL.toString();
	}

	/**
	 * expireTime is a span in milliseconds added to CREATE_TIME by getCacheInfo; 0 means no
	 * expiry.
	 */
	public void cacheInfo(String subUrl, String key, String result,
			long expireTime) {
		ContentValues values = new ContentValues();
		values.put(RequestCacheTable.SUB_URL, subUrl);
		values.put(RequestCacheTable.KEY, key);
		values.put(RequestCacheTable.RESULT_DATA, result);
		values.put(RequestCacheTable.EXPIRE_TIME, expireTime);
		values.put(RequestCacheTable.CREATE_TIME, System.currentTimeMillis());
		// An existing row keeps its REQUEST_TIME, which is copied in because the update rewrites
		// the columns in values.
		MaRequestCacheData rcd = getWholeCacheData(subUrl, key);
		if (rcd != null) {
			values.put(RequestCacheTable.REQUEST_TIME, rcd.getRequestTime());
			CommonDatabaseHelper
					.getInstance()
					.getDB()
					.update(getTableName(),
							values,
							RequestCacheTable.SUB_URL + " = ? and "
									+ RequestCacheTable.KEY + " = ? ",
							new String[] { subUrl, key });
		} else {
			CommonDatabaseHelper.getInstance().getDB()
					.insert(getTableName(), null, values);
		}
	}

	/**
	 * Records when the pair was requested. An existing row keeps its result and expiry but gets
	 * CREATE_TIME reset to now, which restarts its expiry window: with span 60000 cached at 0 and
	 * requested at 50000, it stays valid until 110000.
	 */
	public void request(String subUrl, String key) {
		ContentValues values = new ContentValues();
		values.put(RequestCacheTable.SUB_URL, subUrl);
		values.put(RequestCacheTable.KEY, key);
		values.put(RequestCacheTable.REQUEST_TIME, System.currentTimeMillis());
		MaRequestCacheData rcd = getWholeCacheData(subUrl, key);
		if (rcd != null) {
			values.put(RequestCacheTable.RESULT_DATA, rcd.getResultData());
			values.put(RequestCacheTable.EXPIRE_TIME, rcd.getExpireTime());
			values.put(RequestCacheTable.CREATE_TIME, System.currentTimeMillis());
			CommonDatabaseHelper
					.getInstance()
					.getDB()
					.update(getTableName(),
							values,
							RequestCacheTable.SUB_URL + " = ? and "
									+ RequestCacheTable.KEY + " = ? ",
							new String[] { subUrl, key });
		} else {
			// A new row has no RESULT_DATA, and its EXPIRE_TIME and CREATE_TIME take the default
			// 0.
			CommonDatabaseHelper.getInstance().getDB()
					.insert(getTableName(), null, values);
		}
	}

	protected static final String TAG = RequestCacheDao.class.getSimpleName();

	/**
	 * 判断缓存当前记录是否存在
	 * 
	 * @param subUrl
	 * @param key
	 */
	public boolean ifExist(String subUrl, String key) {
		Cursor cursor = null;
		try {
			cursor = CommonDatabaseHelper
					.getInstance()
					.getDB()
					.query(getTableName(),
							null,
							RequestCacheTable.SUB_URL + " = ? and "
									+ RequestCacheTable.KEY + " = ?",
							new String[] { subUrl, key == null ? "" : key },
							null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					return true;
				}
			}
		} catch (SQLiteException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 更新或者插入
	 * 
	 * @param subUrl
	 * @param key
	 */
	public void insertOrUpdata(String subUrl, String key, ContentValues values) {
		boolean dataExist = ifExist(subUrl, key);
		if (dataExist) {
			CommonDatabaseHelper
					.getInstance()
					.getDB()
					.update(getTableName(),
							values,
							RequestCacheTable.SUB_URL + " = ? and "
									+ RequestCacheTable.KEY + " = ? ",
							new String[] { subUrl, key });
		} else {
			CommonDatabaseHelper.getInstance().getDB()
					.insert(getTableName(), null, values);
		}
	}

	public String getCacheInfo(String subUrl, String key) {
		Cursor cursor = null;
		try {
			cursor = CommonDatabaseHelper
					.getInstance()
					.getDB()
					.query(getTableName(),
							null,
							RequestCacheTable.SUB_URL + " = ? and "
									+ RequestCacheTable.KEY + " = ?",
							new String[] { subUrl, key }, null, null, null);

			// Only the first matching row is read. With CREATE_TIME 1000 and EXPIRE_TIME 500 it is
			// served until 1500; read at 1600, the row is deleted and null returned.
			if (cursor != null && cursor.moveToNext()) {
				long expire = cursor.getLong(cursor
						.getColumnIndex(RequestCacheTable.EXPIRE_TIME));
				long createTime = cursor.getLong(cursor
						.getColumnIndex(RequestCacheTable.CREATE_TIME));
				if (expire == 0 || createTime == 0
						|| System.currentTimeMillis() < (expire + createTime)) {
					return cursor.getString(cursor
							.getColumnIndex(RequestCacheTable.RESULT_DATA));
				} else {
					deleteCacheInfo(subUrl, key);
					return null;
				}
			}
		} catch (SQLiteException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns null when no row matches or a SQLiteException occurs; key and subUrl come from the
	 * arguments, not from the cursor.
	 */
	public MaRequestCacheData getWholeCacheData(String subUrl, String key) {
		Cursor cursor = null;
		MaRequestCacheData data = null;
		try {
			cursor = CommonDatabaseHelper
					.getInstance()
					.getDB()
					.query(getTableName(),
							null,
							RequestCacheTable.SUB_URL + " = ? and "
									+ RequestCacheTable.KEY + " = ?",
							new String[] { subUrl, key }, null, null, null);

			if (cursor != null && cursor.moveToNext()) {
				data = new MaRequestCacheData();
				data.setKey(key);
				data.setSubUrl(subUrl);
				data.setCreateTime(cursor.getLong(cursor
						.getColumnIndex(RequestCacheTable.CREATE_TIME)));
				data.setExpireTime(cursor.getLong(cursor
						.getColumnIndex(RequestCacheTable.EXPIRE_TIME)));
				data.setResultData(cursor.getString(cursor
						.getColumnIndex(RequestCacheTable.RESULT_DATA)));
				data.setRequestTime(cursor.getLong(cursor.getColumnIndex(RequestCacheTable.REQUEST_TIME)));
			}
		} catch (SQLiteException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return data;
	}

	@SuppressWarnings("rawtypes")
	public Object getCacheInfo(String subUrl, String key, Class clz) {
		Object result = null;
		String cacheData = getInstance().getCacheInfo(subUrl, key);
		// Null is returned for a missing, expired or empty entry and for text Gson cannot parse,
		// so callers cannot tell these cases apart.
		if (!TextUtils.isEmpty(cacheData)) {
			try {
				result = GsonUtil.getGson().fromJson(cacheData, clz);
			} catch (JsonSyntaxException e) {
				return null;
			}
		}
		return result;
	}

	/**
	 * Removes every row that has this pair, not only the first one.
	 */
	public void deleteCacheInfo(String subUrl, String key) {
		CommonDatabaseHelper
				.getInstance()
				.getDB()
				.delete(getTableName(),
						RequestCacheTable.SUB_URL + " = ? and "
								+ RequestCacheTable.KEY + " = ?",
						new String[] { subUrl, key });
	}

	private static RequestCacheDao instance;

	/**
	 * Created on the first call; the lock is taken only while the instance is still null.
	 */
	public static RequestCacheDao getInstance() {

		if (instance == null) {
			synchronized (RequestCacheDao.class) {
				if (instance == null) {
					instance = new RequestCacheDao();
				}
			}
		}
		return instance;
	}

	@Override
	public CommonDatabaseHelper getDatabaseHelper() {
		return CommonDatabaseHelper.getInstance();
	}
}
