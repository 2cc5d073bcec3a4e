/*
 * Stores PointData records in the T_POINT_DATA table, going through the application's content
 * resolver at PointContentProvider.CONTENT_URI for inserts, updates, queries and deletes. The
 * static getCreateTableSQL supplies the schema text. conversion turns a PointData into
 * ContentValues for insert and update. Single rows are addressed by appending the point id to the
 * URI, while getPointData selects many ids with an IN clause. One shared instance is handed out by
 * getInstance.
 */
package com.pelbetix.base.db.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.db.CommonDatabaseHelper;
import com.pelbetix.base.db.MaBaseDao;
import com.pelbetix.base.db.PointContentProvider;
import com.pelbetix.base.view.pointview.PointData;

import java.util.ArrayList;
import java.util.List;

public class PointDataDao extends MaBaseDao {

	public static class PointDataTable implements BaseColumns {
		public static final String TABLE_NAME = "T_POINT_DATA";
		public static final String POINT_ID = "POINT_ID";
		public static final String POINT_TPYE = "POINT_TPYE";
		public static final String POINT_COUNT = "POINT_COUNT";
		public static final String POINT_CONTENT = "POINT_CONTENT";
	}

	public String getTableName() {
		return PointDataTable.TABLE_NAME;
	}

	/**
	 * POINT_ID is an INTEGER PRIMARY KEY, so the id taken from PointData is itself the row key;
	 * the column names here must match those read back in getPointData.
	 */
	public static String getCreateTableSQL() {
		StringBuffer createTableSQL = new StringBuffer();
		createTableSQL.append("CREATE TABLE IF NOT EXISTS ")
				.append(PointDataTable.TABLE_NAME)
				.append(" (")
				.append(PointDataTable.POINT_ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(PointDataTable.POINT_TPYE)
				.append(" INTEGER,")
				.append(PointDataTable.POINT_COUNT)
				.append(" INTEGER,")
				.append(PointDataTable.POINT_CONTENT)
				.append(" TEXT ")
				.append(");");
		return createTableSQL.toString();
	}

	/**
	 * Copies all four fields, including the id; data must not be null, since every getter is
	 * called on it.
	 */
	public ContentValues conversion(PointData data) {
		ContentValues values = new ContentValues();
		values.put(PointDataTable.POINT_ID, data.getId());
		values.put(PointDataTable.POINT_TPYE, data.getType());
		values.put(PointDataTable.POINT_COUNT, data.getCount());
		values.put(PointDataTable.POINT_CONTENT, data.getContent());
		return values;
	}

	public void insertOrUpdate() {

	}

	/**
	 * 插入单条打点信息
	 * 
	 * @param data
	 */
	public void insert(PointData data) {
		// Null data and id 0 are skipped silently, so no row with id 0 is ever inserted through
		// this method.
		if (data != null && data.getId() != 0) {
			MaBaseApplication.getInstance()
					.getContentResolver()
					.insert(PointContentProvider.CONTENT_URI, conversion(data));
		}

	}

	public int update(PointData data) {
		ContentValues values = conversion(data);
		// The id is dropped so the update never rewrites the key; the row is chosen by the URI
		// instead, e.g. id 42 targets CONTENT_URI/42. Returns the resolver's count of changed
		// rows.
		values.remove(PointDataTable.POINT_ID);
		return MaBaseApplication
				.getInstance()
				.getContentResolver()
				.update(ContentUris.withAppendedId(
						PointContentProvider.CONTENT_URI, data.getId()),
						values, null, null);
	}

	public List<PointData> getPointData(int[] requestPointId) {
		Cursor cursor = null;
		List<PointData> pointDataList = new ArrayList<PointData>();
		// Null or empty input gives null, not an empty list, so callers must check for null.
		if (requestPointId == null || requestPointId.length == 0) {
			pointDataList = null;
			return pointDataList;
		}

		StringBuffer pointIdSb = new StringBuffer();
		for (int id : requestPointId) {
			// For {3, 7} the buffer becomes ",'3','7'", and removing the first character leaves
			// "'3','7'" for the IN clause.
			pointIdSb.append(",").append("'").append(id).append("'");
		}
		pointIdSb.deleteCharAt(0);
		// On SQLiteException the list read so far is returned, possibly empty; the cursor is
		// closed in every case.
		try {
			cursor = MaBaseApplication.getInstance().getContentResolver()
					.query(PointContentProvider.CONTENT_URI, null, PointDataTable.POINT_ID
							+ " IN ( " + pointIdSb.toString() + " )", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					PointData data = new PointData();
					data.setId(cursor.getInt(cursor
							.getColumnIndex(PointDataTable.POINT_ID)));
					data.setType(cursor.getInt(cursor
							.getColumnIndex(PointDataTable.POINT_TPYE)));
					data.setCount(cursor.getInt(cursor
							.getColumnIndex(PointDataTable.POINT_COUNT)));
					data.setContent(cursor.getString(cursor
							.getColumnIndex(PointDataTable.POINT_CONTENT)));
					pointDataList.add(data);
				}
			}
		} catch (SQLiteException e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return pointDataList;
	}

	/**
	 * Deletes the row addressed by CONTENT_URI/id and returns the count the resolver reports, 0 if
	 * nothing matched.
	 */
	public int deleteByPointId(int id) {
		int result = 0;
		result = MaBaseApplication.getInstance().getContentResolver()
				.delete(ContentUris.withAppendedId(PointContentProvider.CONTENT_URI, id), null, null);
		return result;
	}

	private static PointDataDao instance;

	/**
	 * Created on the first call; the lock is taken only while the instance is still null.
	 */
	public static PointDataDao getInstance() {

		if (instance == null) {
			synchronized (PointDataDao.class) {
				if (instance == null) {
					instance = new PointDataDao();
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
