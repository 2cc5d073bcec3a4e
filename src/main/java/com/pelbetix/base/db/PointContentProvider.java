/*
 * Exposes the T_POINT_DATA table through a content provider, under an authority derived from the
 * package of the generated R class. Two URI shapes are matched: point for the whole table and
 * point/<id> for rows with that POINT_ID. Queries, inserts, updates and deletes go straight to the
 * shared CommonDatabaseHelper database, and writes notify observers of the URI passed in.
 * Unmatched URIs raise IllegalArgumentException.
 */
package com.pelbetix.base.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import androidx.annotation.Nullable;

import com.pelbetix.base.R;

public class PointContentProvider extends ContentProvider {

    private static final int PONINTS = 1;
    private static final int PONINT = 2;
    public static final String PROVIDER_NAME = R.class.getPackage().getName() + ".PointContentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME);
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private CommonDatabaseHelper dbhelper;

    static {
        // # matches a numeric segment, so point/5 maps to PONINT while point/abc matches nothing.
        MATCHER.addURI(PROVIDER_NAME, "point", PONINTS);
        MATCHER.addURI(PROVIDER_NAME, "point/#", PONINT);
    }

    @Override
    public boolean onCreate() {

        // Only fetches the shared helper; the database itself opens on the first getDB call.
        dbhelper = CommonDatabaseHelper.getInstance();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (MATCHER.match(uri)) {
            case PONINTS: {
                cursor = dbhelper.getDB().query("T_POINT_DATA", projection, selection, selectionArgs, null, null, sortOrder);
            }
            break;
            case PONINT: {
                // For point/5, id is 5 and the where clause becomes POINT_ID=5; a caller selection
                // of a>1 turns it into (a>1) and POINT_ID=5, with selectionArgs kept for the
                // caller's placeholders.
                long id = ContentUris.parseId(uri);
                String where = "POINT_ID=" + id;

                if (selection != null && !"".equals(selection)) {
                    where = "(" + selection + ") and " + where;
                }
                cursor = dbhelper.getDB().query("T_POINT_DATA", projection, where, selectionArgs, null, null, sortOrder);
            }
            break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String mimeType = null;
        switch (MATCHER.match(uri)) {
            case PONINTS:
                // Directory type for the whole collection, item type for a single id.
                mimeType = "vnd.android.cursor.dir/point";
                break;
            case PONINT:
                mimeType = "vnd.android.cursor.item/point";
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return mimeType;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case PONINTS: {
                // Only whole-collection URIs whose values carry POINT_ID are accepted, and the
                // returned URI appends that POINT_ID, not the SQLite row id.
                if (values != null && values.containsKey("POINT_ID")) {
                    int pointId = values.getAsInteger("POINT_ID");
                    dbhelper.getDB().insert("T_POINT_DATA", null, values);
                    Uri insertUri = ContentUris.withAppendedId(uri, pointId);

                    getContext().getContentResolver().notifyChange(uri, null);
                    return insertUri;
                }
            }
        }
        // Reached by item URIs, by unmatched URIs, and by values without POINT_ID.
        throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (MATCHER.match(uri)) {
            case PONINTS: {
                // count is the number of rows SQLite reports deleted, and observers are notified
                // even when it is 0.
                count = dbhelper.getDB().delete("T_POINT_DATA", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case PONINT: {
                long pointId = ContentUris.parseId(uri);
                String where = "POINT_ID=" + pointId;
                if (selection != null && !"".equals(selection)) {
                    where = "(" + selection + ") and " + where;
                }
                count = dbhelper.getDB().delete("T_POINT_DATA", where, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (MATCHER.match(uri)) {
            case PONINTS: {
                // A null selection updates every row in the table.
                count = dbhelper.getDB().update("T_POINT_DATA", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case PONINT: {
                // Builds the where clause the same way as query, so the id condition always
                // applies on top of any caller selection.
                long pointId = ContentUris.parseId(uri);
                String where = "POINT_ID=" + pointId;
                if (selection != null && !"".equals(selection)) {
                    where = "(" + selection + ") and " + where;
                }
                count = dbhelper.getDB().update("T_POINT_DATA", values, where, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return count;
    }
}
